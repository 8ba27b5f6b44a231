/*
 * Holds one nullable slot for each connection kind: websocket, connectionCredentials and
 * webRtcConnection. Any slot may come back null, so callers check each kind they asked for before
 * reading it.
 */
package aws.sdk.kotlin.services.connectparticipant.model

class CreateParticipantConnectionResponse private constructor(builder: Builder) {
    val websocket: Websocket? = builder.websocket
    val connectionCredentials: ConnectionCredentials? = builder.connectionCredentials
    val webRtcConnection: WebRtcConnection? = builder.webRtcConnection

    class Builder {
        var websocket: Websocket? = null
        var connectionCredentials: ConnectionCredentials? = null
        var webRtcConnection: WebRtcConnection? = null

        fun build(): CreateParticipantConnectionResponse = CreateParticipantConnectionResponse(this)

        internal fun correctErrors(): Builder = this
    }
}
