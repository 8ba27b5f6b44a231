/*
 * Upload target for a file. url and urlExpiry are strings, and headersToInclude is the Builder's
 * map reference, not a copy, so its entries reflect any later change to a mutable map.
 */
package aws.sdk.kotlin.services.connectparticipant.model

class UploadMetadata private constructor(builder: Builder) {
    val url: String? = builder.url
    val urlExpiry: String? = builder.urlExpiry
    val headersToInclude: Map<String, String>? = builder.headersToInclude

    class Builder {
        var url: String? = null
        var urlExpiry: String? = null
        var headersToInclude: Map<String, String>? = null

        fun build(): UploadMetadata = UploadMetadata(this)

        internal fun correctErrors(): Builder = this
    }
}
