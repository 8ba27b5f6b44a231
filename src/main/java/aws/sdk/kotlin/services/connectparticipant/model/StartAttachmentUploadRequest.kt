/*
 * Describes a file ahead of its upload: name, size as a nullable Long and content type, plus the
 * connection token and an optional clientToken. The size is whatever the caller states, and
 * build() compares it with neither the file nor any limit.
 */
package aws.sdk.kotlin.services.connectparticipant.model

class StartAttachmentUploadRequest private constructor(builder: Builder) {
    val connectionToken: String? = builder.connectionToken
    val attachmentName: String? = builder.attachmentName
    val attachmentSizeInBytes: Long? = builder.attachmentSizeInBytes
    val clientToken: String? = builder.clientToken
    val contentType: String? = builder.contentType

    class Builder {
        var connectionToken: String? = null
        var attachmentName: String? = null
        var attachmentSizeInBytes: Long? = null
        var clientToken: String? = null
        var contentType: String? = null

        fun build(): StartAttachmentUploadRequest = StartAttachmentUploadRequest(this)

        internal fun correctErrors(): Builder = this
    }
}
