/*
 * Reads one JSON object into MeetingFeaturesConfiguration, whose only mapped key, Audio, holds a
 * nested object.
 */
package aws.sdk.kotlin.services.connectparticipant.serde

import aws.sdk.kotlin.services.connectparticipant.model.MeetingFeaturesConfiguration
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

fun deserializeMeetingFeaturesConfigurationDocument(deserializer: Deserializer): MeetingFeaturesConfiguration {
    val builder = MeetingFeaturesConfiguration.Builder()
    val AUDIO_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("Audio"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(AUDIO_DESCRIPTOR)
    }
    // Any key other than Audio has its value skipped.
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                // The same deserializer is passed down, so deserializeAudioFeaturesDocument reads
                // the nested object from the current position and returns when that object ends,
                // letting this loop continue with the next key.
                AUDIO_DESCRIPTOR.index -> builder.audio = deserializeAudioFeaturesDocument(deserializer)
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    builder.correctErrors()
    return builder.build()
}
