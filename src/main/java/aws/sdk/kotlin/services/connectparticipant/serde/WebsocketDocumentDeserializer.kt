/*
 * Reads one JSON object into a Websocket by matching the ConnectionExpiry and Url keys to
 * descriptor indexes, storing each value in a builder, then correcting and building it once the
 * object ends.
 */
package aws.sdk.kotlin.services.connectparticipant.serde

import aws.sdk.kotlin.services.connectparticipant.model.Websocket
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeWebsocketDocument(deserializer: Deserializer): Websocket {
    val builder = Websocket.Builder()
    val CONNECTIONEXPIRY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ConnectionExpiry"))
    val URL_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Url"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(CONNECTIONEXPIRY_DESCRIPTOR)
        field(URL_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@ while (true) {
            // A null index means the object has no more keys and ends the loop; keys matching
            // neither descriptor go to skipValue, so their values are consumed and ignored.
            when (findNextFieldIndex()) {
                CONNECTIONEXPIRY_DESCRIPTOR.index -> builder.connectionExpiry = deserializeString()
                URL_DESCRIPTOR.index -> builder.url = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    builder.correctErrors()
    return builder.build()
}
