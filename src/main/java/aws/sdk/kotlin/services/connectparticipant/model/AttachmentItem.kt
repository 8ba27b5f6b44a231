/*
 * Holds one attachment's id, name, content type and status, taken from the Builder when build()
 * runs. All four may be null, and correctErrors returns the builder unchanged, so nothing is
 * defaulted or validated.
 */
package aws.sdk.kotlin.services.connectparticipant.model

class AttachmentItem private constructor(builder: Builder) {
    val attachmentId: String? = builder.attachmentId
    val attachmentName: String? = builder.attachmentName
    val contentType: String? = builder.contentType
    val status: ArtifactStatus? = builder.status

    class Builder {
        var attachmentId: String? = null
        var attachmentName: String? = null
        var contentType: String? = null
        var status: ArtifactStatus? = null

        fun build(): AttachmentItem = AttachmentItem(this)

        internal fun correctErrors(): Builder = this
    }
}
