/*
 * Reads one JSON object into a WebRtcMediaPlacement, copying four URL strings (audio fallback,
 * audio host, event ingestion and signaling) into a builder and skipping any other key.
 */
package aws.sdk.kotlin.services.connectparticipant.serde

import aws.sdk.kotlin.services.connectparticipant.model.WebRtcMediaPlacement
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

fun deserializeWebRtcMediaPlacementDocument(deserializer: Deserializer): WebRtcMediaPlacement {
    val builder = WebRtcMediaPlacement.Builder()
    val AUDIOFALLBACKURL_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("AudioFallbackUrl"))
    val AUDIOHOSTURL_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("AudioHostUrl"))
    val EVENTINGESTIONURL_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("EventIngestionUrl"))
    val SIGNALINGURL_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("SignalingUrl"))
    // The index each descriptor gets when registered here is what findNextFieldIndex returns for
    // its key, so a descriptor left out of this block would never match its branch below.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(AUDIOFALLBACKURL_DESCRIPTOR)
        field(AUDIOHOSTURL_DESCRIPTOR)
        field(EVENTINGESTIONURL_DESCRIPTOR)
        field(SIGNALINGURL_DESCRIPTOR)
    }
    // Keys may arrive in any order and any subset. For example, an object holding only
    // SignalingUrl and one extra key sets signalingUrl, skips the extra value and leaves the other
    // three fields unset.
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                AUDIOFALLBACKURL_DESCRIPTOR.index -> builder.audioFallbackUrl = deserializeString()
                AUDIOHOSTURL_DESCRIPTOR.index -> builder.audioHostUrl = deserializeString()
                EVENTINGESTIONURL_DESCRIPTOR.index -> builder.eventIngestionUrl = deserializeString()
                SIGNALINGURL_DESCRIPTOR.index -> builder.signalingUrl = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    builder.correctErrors()
    return builder.build()
}
