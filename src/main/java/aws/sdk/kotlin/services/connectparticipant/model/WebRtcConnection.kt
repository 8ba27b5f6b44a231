/*
 * Read-only pairing of an optional Attendee and an optional WebRtcMeeting. The values are taken
 * from the Builder when build() runs, so later changes to the builder do not reach the built
 * object.
 */
package aws.sdk.kotlin.services.connectparticipant.model

class WebRtcConnection private constructor(builder: Builder) {
    val attendee: Attendee? = builder.attendee
    val meeting: WebRtcMeeting? = builder.meeting

    class Builder {
        var attendee: Attendee? = null
        var meeting: WebRtcMeeting? = null

        fun build(): WebRtcConnection = WebRtcConnection(this)

        internal fun correctErrors(): Builder = this
    }
}
