/*
 * Error type whose only data is the message, passed straight up to ConnectParticipantException.
 */
package aws.sdk.kotlin.services.connectparticipant.model

class AccessDeniedException private constructor(builder: Builder) : ConnectParticipantException(builder.message) {
    class Builder {
        var message: String? = null

        fun build(): AccessDeniedException = AccessDeniedException(this)

        internal fun correctErrors(): Builder = this
    }
}
