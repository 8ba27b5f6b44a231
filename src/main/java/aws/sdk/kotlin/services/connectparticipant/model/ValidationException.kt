/*
 * An exception made only through its nested Builder, whose message, which may be null, is handed
 * to the ConnectParticipantException base.
 */
package aws.sdk.kotlin.services.connectparticipant.model

class ValidationException private constructor(builder: Builder) : ConnectParticipantException(builder.message) {
    class Builder {
        var message: String? = null

        fun build(): ValidationException = ValidationException(this)

        internal fun correctErrors(): Builder = this
    }
}
