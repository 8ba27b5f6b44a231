/*
 * Reads one JSON object into MessageProcessingMetadata, mapping the MessageProcessingStatus key to
 * an enum value and skipping all other keys.
 */
package aws.sdk.kotlin.services.connectparticipant.serde

import aws.sdk.kotlin.services.connectparticipant.model.MessageProcessingMetadata
import aws.sdk.kotlin.services.connectparticipant.model.MessageProcessingStatus
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

fun deserializeMessageProcessingMetadataDocument(deserializer: Deserializer): MessageProcessingMetadata {
    val builder = MessageProcessingMetadata.Builder()
    // Declared as an Enum kind, but the value still arrives as a JSON string and is read with
    // deserializeString below.
    val MESSAGEPROCESSINGSTATUS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("MessageProcessingStatus"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(MESSAGEPROCESSINGSTATUS_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            // findNextFieldIndex yields a registered descriptor's index, null at the end of the
            // object, or anything else for a key not registered in OBJ_DESCRIPTOR, which the else
            // branch skips.
            when (findNextFieldIndex()) {
                MESSAGEPROCESSINGSTATUS_DESCRIPTOR.index -> builder.messageProcessingStatus = MessageProcessingStatus.fromValue(deserializeString())
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    builder.correctErrors()
    return builder.build()
}
