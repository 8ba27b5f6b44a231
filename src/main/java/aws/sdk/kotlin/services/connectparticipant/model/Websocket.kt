/*
 * Holds a URL and a connection expiry, both plain nullable strings that are not parsed. Both are
 * read from the Builder when build() runs.
 */
package aws.sdk.kotlin.services.connectparticipant.model

class Websocket private constructor(builder: Builder) {
    val url: String? = builder.url
    val connectionExpiry: String? = builder.connectionExpiry

    class Builder {
        var url: String? = null
        var connectionExpiry: String? = null

        fun build(): Websocket = Websocket(this)

        internal fun correctErrors(): Builder = this
    }
}
