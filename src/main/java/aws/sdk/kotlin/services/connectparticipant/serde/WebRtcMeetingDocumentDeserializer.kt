/*
 * Reads a WebRTC meeting JSON object into WebRtcMeeting. MediaPlacement and MeetingFeatures are
 * nested objects, and each one is passed to its own document deserializer. MeetingId is read as a
 * string. Unknown keys are skipped, and the loop stops when no field remains, after which
 * correctErrors runs and the builder is built.
 */
package aws.sdk.kotlin.services.connectparticipant.serde

import aws.sdk.kotlin.services.connectparticipant.model.WebRtcMeeting
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeWebRtcMeetingDocument(deserializer: Deserializer): WebRtcMeeting {
    val builder = WebRtcMeeting.Builder()
    val MEDIAPLACEMENT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("MediaPlacement"))
    val MEETINGFEATURES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("MeetingFeatures"))
    val MEETINGID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("MeetingId"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(MEDIAPLACEMENT_DESCRIPTOR)
        field(MEETINGFEATURES_DESCRIPTOR)
        field(MEETINGID_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                // The nested deserializers are given this same deserializer, so they read on from
                // its current position, which is the start of the nested object's value.
                MEDIAPLACEMENT_DESCRIPTOR.index -> builder.mediaPlacement = deserializeWebRtcMediaPlacementDocument(deserializer)
                MEETINGFEATURES_DESCRIPTOR.index -> builder.meetingFeatures = deserializeMeetingFeaturesConfigurationDocument(deserializer)
                MEETINGID_DESCRIPTOR.index -> builder.meetingId = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    builder.correctErrors()
    return builder.build()
}
