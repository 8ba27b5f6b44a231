/*
 * Error made of a message alone, which its Builder passes to ConnectParticipantException.
 */
package aws.sdk.kotlin.services.connectparticipant.model

class ThrottlingException private constructor(builder: Builder) : ConnectParticipantException(builder.message) {
    class Builder {
        var message: String? = null

        fun build(): ThrottlingException = ThrottlingException(this)

        internal fun correctErrors(): Builder = this
    }
}
