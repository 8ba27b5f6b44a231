package aws.sdk.kotlin.services.connectparticipant.model

/**
 * A value the service sends that is not listed here is kept as SdkUnknown rather than failing.
 */
sealed class ConnectionType {
    abstract val value: String

    object Websocket : ConnectionType() {
        override val value: String = "WEBSOCKET"
    }

    /**
     * Shares its name with the ConnectionCredentials model class; inside ConnectionType the bare
     * name means this object, so refer to that class by its full name.
     */
    object ConnectionCredentials : ConnectionType() {
        override val value: String = "CONNECTION_CREDENTIALS"
    }

    object WebrtcConnection : ConnectionType() {
        override val value: String = "WEBRTC_CONNECTION"
    }

    data class SdkUnknown(override val value: String) : ConnectionType()

    companion object {
        /**
         * Exact match; an unlisted string becomes SdkUnknown rather than throwing.
         */
        fun fromValue(value: String): ConnectionType = when (value) {
            "WEBSOCKET" -> Websocket
            "CONNECTION_CREDENTIALS" -> ConnectionCredentials
            "WEBRTC_CONNECTION" -> WebrtcConnection
            else -> SdkUnknown(value)
        }
    }
}
