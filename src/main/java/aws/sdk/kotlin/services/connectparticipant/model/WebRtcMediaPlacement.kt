/*
 * Read-only holder for four nullable URL strings, copied from the Builder when build() constructs
 * the object.
 */
package aws.sdk.kotlin.services.connectparticipant.model

class WebRtcMediaPlacement private constructor(builder: Builder) {
    val audioHostUrl: String? = builder.audioHostUrl
    val audioFallbackUrl: String? = builder.audioFallbackUrl
    val signalingUrl: String? = builder.signalingUrl
    val eventIngestionUrl: String? = builder.eventIngestionUrl

    class Builder {
        var audioHostUrl: String? = null
        var audioFallbackUrl: String? = null
        var signalingUrl: String? = null
        var eventIngestionUrl: String? = null

        fun build(): WebRtcMediaPlacement = WebRtcMediaPlacement(this)

        /**
         * Returns this same builder without checking or defaulting anything, so any of the four
         * URLs can still be null after build().
         */
        internal fun correctErrors(): Builder = this
    }
}
