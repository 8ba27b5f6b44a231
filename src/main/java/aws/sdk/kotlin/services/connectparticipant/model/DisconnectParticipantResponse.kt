/*
 * Has no fields; a normal return from disconnectParticipant is its whole result.
 */
package aws.sdk.kotlin.services.connectparticipant.model

class DisconnectParticipantResponse private constructor(builder: Builder) {
    class Builder {
        fun build(): DisconnectParticipantResponse = DisconnectParticipantResponse(this)

        internal fun correctErrors(): Builder = this
    }
}
