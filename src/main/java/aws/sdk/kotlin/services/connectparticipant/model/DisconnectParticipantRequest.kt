/*
 * Ends the connection named by connectionToken. clientToken is optional, and every field reaches
 * the request as set, because correctErrors returns the builder unchanged.
 */
package aws.sdk.kotlin.services.connectparticipant.model

class DisconnectParticipantRequest private constructor(builder: Builder) {
    val connectionToken: String? = builder.connectionToken
    val clientToken: String? = builder.clientToken

    class Builder {
        var connectionToken: String? = null
        var clientToken: String? = null

        fun build(): DisconnectParticipantRequest = DisconnectParticipantRequest(this)

        internal fun correctErrors(): Builder = this
    }
}
