/*
 * Groups a media placement, a feature configuration and a meeting id, each nullable. All three are
 * read from the Builder when build() constructs the object.
 */
package aws.sdk.kotlin.services.connectparticipant.model

class WebRtcMeeting private constructor(builder: Builder) {
    val mediaPlacement: WebRtcMediaPlacement? = builder.mediaPlacement
    val meetingFeatures: MeetingFeaturesConfiguration? = builder.meetingFeatures
    val meetingId: String? = builder.meetingId

    class Builder {
        var mediaPlacement: WebRtcMediaPlacement? = null
        var meetingFeatures: MeetingFeaturesConfiguration? = null
        var meetingId: String? = null

        fun build(): WebRtcMeeting = WebRtcMeeting(this)

        /**
         * Leaves every field exactly as set, null included, and returns the same builder so it can
         * be chained before build().
         */
        internal fun correctErrors(): Builder = this
    }
}
