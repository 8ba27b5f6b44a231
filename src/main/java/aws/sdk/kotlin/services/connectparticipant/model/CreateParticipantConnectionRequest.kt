/*
 * Request that opens a connection. type is a list of ConnectionType values, so one request can
 * name several kinds, and the list is kept by reference. connectParticipant is a nullable Boolean,
 * where null means unset rather than false.
 */
package aws.sdk.kotlin.services.connectparticipant.model

class CreateParticipantConnectionRequest private constructor(builder: Builder) {
    val participantToken: String? = builder.participantToken
    val type: List<ConnectionType>? = builder.type
    val connectParticipant: Boolean? = builder.connectParticipant

    class Builder {
        var participantToken: String? = null
        var type: List<ConnectionType>? = null
        var connectParticipant: Boolean? = null

        fun build(): CreateParticipantConnectionRequest = CreateParticipantConnectionRequest(this)

        internal fun correctErrors(): Builder = this
    }
}
