/*
 * Reads one JSON object into an Attendee. The AttendeeId and JoinToken keys are read as strings
 * into a builder, the value of any other key is skipped, and the builder is finished once the
 * object has no more fields.
 */
package aws.sdk.kotlin.services.connectparticipant.serde

import aws.sdk.kotlin.services.connectparticipant.model.Attendee
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

fun deserializeAttendeeDocument(deserializer: Deserializer): Attendee {
    val builder = Attendee.Builder()
    val ATTENDEEID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("AttendeeId"))
    val JOINTOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("JoinToken"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ATTENDEEID_DESCRIPTOR)
        field(JOINTOKEN_DESCRIPTOR)
    }
    // Keys may come in any order, and if a key repeats, the later value overwrites the earlier one
    // in the builder.
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                ATTENDEEID_DESCRIPTOR.index -> builder.attendeeId = deserializeString()
                JOINTOKEN_DESCRIPTOR.index -> builder.joinToken = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    builder.correctErrors()
    return builder.build()
}
