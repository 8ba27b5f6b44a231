/*
 * Writes a StartPosition as a JSON object into a serializer supplied by the caller, so the object
 * can sit nested inside a larger document. Id and AbsoluteTime are written only when non-null,
 * while MostRecent is always written.
 */
package aws.sdk.kotlin.services.connectparticipant.serde

import aws.sdk.kotlin.services.connectparticipant.model.StartPosition
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

fun serializeStartPositionDocument(serializer: Serializer, input: StartPosition) {
    val ABSOLUTETIME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("AbsoluteTime"))
    val ID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Id"))
    val MOSTRECENT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("MostRecent"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ABSOLUTETIME_DESCRIPTOR)
        field(ID_DESCRIPTOR)
        field(MOSTRECENT_DESCRIPTOR)
    }

    // Output key order follows these calls rather than the descriptor list, so Id comes before
    // AbsoluteTime.
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        input.id?.let { field(ID_DESCRIPTOR, it) }
        input.absoluteTime?.let { field(ABSOLUTETIME_DESCRIPTOR, it) }
        // There is no null check here, so MostRecent appears in every output, even when Id and
        // AbsoluteTime are both absent.
        field(MOSTRECENT_DESCRIPTOR, input.mostRecent)
    }
}
