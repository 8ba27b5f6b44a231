/*
 * Returns the attachment's URL as text. urlExpiry stays an unparsed string, and
 * attachmentSizeInBytes is a nullable Long, so a missing size reads as null, not 0.
 */
package aws.sdk.kotlin.services.connectparticipant.model

class GetAttachmentResponse private constructor(builder: Builder) {
    val url: String? = builder.url
    val urlExpiry: String? = builder.urlExpiry
    val attachmentSizeInBytes: Long? = builder.attachmentSizeInBytes

    class Builder {
        var url: String? = null
        var urlExpiry: String? = null
        var attachmentSizeInBytes: Long? = null

        fun build(): GetAttachmentResponse = GetAttachmentResponse(this)

        internal fun correctErrors(): Builder = this
    }
}
