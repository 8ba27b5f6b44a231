/*
 * Asks for one attachment by attachmentId under a connection token. Both are nullable strings, and
 * build() accepts them even when they are missing.
 */
package aws.sdk.kotlin.services.connectparticipant.model

class GetAttachmentRequest private constructor(builder: Builder) {
    val connectionToken: String? = builder.connectionToken
    val attachmentId: String? = builder.attachmentId

    class Builder {
        var connectionToken: String? = null
        var attachmentId: String? = null

        fun build(): GetAttachmentRequest = GetAttachmentRequest(this)

        internal fun correctErrors(): Builder = this
    }
}
