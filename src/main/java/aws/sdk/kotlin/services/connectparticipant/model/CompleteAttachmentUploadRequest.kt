/*
 * Names the attachments to finish under a connection token, with an optional clientToken.
 * attachmentIds keeps the Builder's list reference rather than a copy, so later changes to a
 * mutable list show through.
 */
package aws.sdk.kotlin.services.connectparticipant.model

class CompleteAttachmentUploadRequest private constructor(builder: Builder) {
    val connectionToken: String? = builder.connectionToken
    val attachmentIds: List<String>? = builder.attachmentIds
    val clientToken: String? = builder.clientToken

    class Builder {
        var connectionToken: String? = null
        var attachmentIds: List<String>? = null
        var clientToken: String? = null

        fun build(): CompleteAttachmentUploadRequest = CompleteAttachmentUploadRequest(this)

        internal fun correctErrors(): Builder = this
    }
}
