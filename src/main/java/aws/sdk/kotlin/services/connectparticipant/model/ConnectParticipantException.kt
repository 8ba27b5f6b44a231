package aws.sdk.kotlin.services.connectparticipant.model

import aws.smithy.kotlin.runtime.ServiceException

/**
 * Base of every error the participant service returns; codes with no modeled class surface as this
 * type with the server's message.
 */
open class ConnectParticipantException : ServiceException {
    constructor(message: String?) : super(message)

    /**
     * Use this form to keep an underlying throwable reachable through cause.
     */
    constructor(message: String?, cause: Throwable?) : super(message, cause)
}
