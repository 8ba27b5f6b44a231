/*
 * Error whose sole content is a message, forwarded unchanged to the ConnectParticipantException
 * constructor.
 */
package aws.sdk.kotlin.services.connectparticipant.model

class InternalServerException private constructor(builder: Builder) : ConnectParticipantException(builder.message) {
    class Builder {
        var message: String? = null

        fun build(): InternalServerException = InternalServerException(this)

        internal fun correctErrors(): Builder = this
    }
}
