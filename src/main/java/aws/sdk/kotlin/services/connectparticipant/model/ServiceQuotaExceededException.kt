/*
 * Error that holds nothing beyond its message, which it hands up to ConnectParticipantException
 * when built.
 */
package aws.sdk.kotlin.services.connectparticipant.model

class ServiceQuotaExceededException private constructor(builder: Builder) : ConnectParticipantException(builder.message) {
    class Builder {
        var message: String? = null

        fun build(): ServiceQuotaExceededException = ServiceQuotaExceededException(this)

        internal fun correctErrors(): Builder = this
    }
}
