/*
 * Event to post under a connection token, with an optional clientToken. content and contentType
 * are plain strings, and fields left null on the Builder stay null because correctErrors changes
 * nothing.
 */
package aws.sdk.kotlin.services.connectparticipant.model

class SendEventRequest private constructor(builder: Builder) {
    val connectionToken: String? = builder.connectionToken
    val clientToken: String? = builder.clientToken
    val content: String? = builder.content
    val contentType: String? = builder.contentType

    class Builder {
        var connectionToken: String? = null
        var clientToken: String? = null
        var content: String? = null
        var contentType: String? = null

        fun build(): SendEventRequest = SendEventRequest(this)

        internal fun correctErrors(): Builder = this
    }
}
