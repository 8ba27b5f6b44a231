/*
 * Connection token plus its expiry. The expiry stays the service's text, with no parsing into a
 * time type, so callers compare or parse it themselves.
 */
package aws.sdk.kotlin.services.connectparticipant.model

class ConnectionCredentials private constructor(builder: Builder) {
    val connectionToken: String? = builder.connectionToken
    val expiry: String? = builder.expiry

    class Builder {
        var connectionToken: String? = null
        var expiry: String? = null

        fun build(): ConnectionCredentials = ConnectionCredentials(this)

        internal fun correctErrors(): Builder = this
    }
}
