/*
 * Reads one JSON object into a WebRtcConnection by handing its Attendee and Meeting keys, each a
 * nested object, to their own deserializers on the shared deserializer.
 */
package aws.sdk.kotlin.services.connectparticipant.serde

import aws.sdk.kotlin.services.connectparticipant.model.WebRtcConnection
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

fun deserializeWebRtcConnectionDocument(deserializer: Deserializer): WebRtcConnection {
    val builder = WebRtcConnection.Builder()
    val ATTENDEE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("Attendee"))
    val MEETING_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("Meeting"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ATTENDEE_DESCRIPTOR)
        field(MEETING_DESCRIPTOR)
    }
    // The nested calls read from this same deserializer, so each must consume its object fully
    // before this loop looks for the next key.
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                ATTENDEE_DESCRIPTOR.index -> builder.attendee = deserializeAttendeeDocument(deserializer)
                MEETING_DESCRIPTOR.index -> builder.meeting = deserializeWebRtcMeetingDocument(deserializer)
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // Either nested object may be absent, and its builder field is then left unset when this call
    // runs.
    builder.correctErrors()
    return builder.build()
}
