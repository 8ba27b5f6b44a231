/*
 * Reads one JSON object into AudioFeatures, taking only the EchoReduction key and skipping the
 * values of all other keys.
 */
package aws.sdk.kotlin.services.connectparticipant.serde

import aws.sdk.kotlin.services.connectparticipant.model.AudioFeatures
import aws.sdk.kotlin.services.connectparticipant.model.MeetingFeatureStatus
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

fun deserializeAudioFeaturesDocument(deserializer: Deserializer): AudioFeatures {
    val builder = AudioFeatures.Builder()
    val ECHOREDUCTION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("EchoReduction"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ECHOREDUCTION_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                // The value is read as a plain string and then handed to
                // MeetingFeatureStatus.fromValue, so that enum's mapping decides the stored
                // status.
                ECHOREDUCTION_DESCRIPTOR.index -> builder.echoReduction = MeetingFeatureStatus.fromValue(deserializeString())
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // Runs only after the whole object is consumed, so when EchoReduction is missing, the builder
    // field reaches this call untouched.
    builder.correctErrors()
    return builder.build()
}
