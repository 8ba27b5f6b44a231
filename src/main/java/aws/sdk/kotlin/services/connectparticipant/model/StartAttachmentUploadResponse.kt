/*
 * Returns the new attachment's id and the UploadMetadata that says where the file is sent and with
 * which headers. Both may be null.
 */
package aws.sdk.kotlin.services.connectparticipant.model

class StartAttachmentUploadResponse private constructor(builder: Builder) {
    val attachmentId: String? = builder.attachmentId
    val uploadMetadata: UploadMetadata? = builder.uploadMetadata

    class Builder {
        var attachmentId: String? = null
        var uploadMetadata: UploadMetadata? = null

        fun build(): StartAttachmentUploadResponse = StartAttachmentUploadResponse(this)

        internal fun correctErrors(): Builder = this
    }
}
