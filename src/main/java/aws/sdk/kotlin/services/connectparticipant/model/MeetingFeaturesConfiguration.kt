/*
 * Nests an optional AudioFeatures. Reaching echoReduction takes two null checks, first audio and
 * then echoReduction.
 */
package aws.sdk.kotlin.services.connectparticipant.model

class MeetingFeaturesConfiguration private constructor(builder: Builder) {
    val audio: AudioFeatures? = builder.audio

    class Builder {
        var audio: AudioFeatures? = null

        fun build(): MeetingFeaturesConfiguration = MeetingFeaturesConfiguration(this)

        internal fun correctErrors(): Builder = this
    }
}
