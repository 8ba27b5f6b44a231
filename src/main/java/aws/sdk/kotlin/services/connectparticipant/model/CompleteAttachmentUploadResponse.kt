/*
 * Carries no fields; a normal return from completeAttachmentUpload is all the result it gives.
 */
package aws.sdk.kotlin.services.connectparticipant.model

class CompleteAttachmentUploadResponse private constructor(builder: Builder) {
    class Builder {
        fun build(): CompleteAttachmentUploadResponse = CompleteAttachmentUploadResponse(this)

        internal fun correctErrors(): Builder = this
    }
}
