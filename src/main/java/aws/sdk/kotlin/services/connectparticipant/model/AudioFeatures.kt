/*
 * Carries one optional setting, echoReduction, as a MeetingFeatureStatus, left null when the
 * Builder never sets it.
 */
package aws.sdk.kotlin.services.connectparticipant.model

class AudioFeatures private constructor(builder: Builder) {
    val echoReduction: MeetingFeatureStatus? = builder.echoReduction

    class Builder {
        var echoReduction: MeetingFeatureStatus? = null

        fun build(): AudioFeatures = AudioFeatures(this)

        internal fun correctErrors(): Builder = this
    }
}
