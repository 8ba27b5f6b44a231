/*
 * Error carrying only a message for ConnectParticipantException. Its Builder leaves that message
 * null unless it is set.
 */
package aws.sdk.kotlin.services.connectparticipant.model

class ConflictException private constructor(builder: Builder) : ConnectParticipantException(builder.message) {
    class Builder {
        var message: String? = null

        fun build(): ConflictException = ConflictException(this)

        internal fun correctErrors(): Builder = this
    }
}
