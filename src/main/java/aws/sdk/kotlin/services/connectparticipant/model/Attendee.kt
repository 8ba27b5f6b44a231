/*
 * Pairs an attendee id with a join token. Both are nullable and kept exactly as set on the
 * Builder, with no check in build().
 */
package aws.sdk.kotlin.services.connectparticipant.model

class Attendee private constructor(builder: Builder) {
    val attendeeId: String? = builder.attendeeId
    val joinToken: String? = builder.joinToken

    class Builder {
        var attendeeId: String? = null
        var joinToken: String? = null

        fun build(): Attendee = Attendee(this)

        internal fun correctErrors(): Builder = this
    }
}
