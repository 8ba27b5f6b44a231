/*
 * One page of transcript Items with the token for the next page. A non-null nextToken goes into
 * the next GetTranscriptRequest, and null ends the paging loop.
 */
package aws.sdk.kotlin.services.connectparticipant.model

class GetTranscriptResponse private constructor(builder: Builder) {
    val transcript: List<Item>? = builder.transcript
    val nextToken: String? = builder.nextToken

    class Builder {
        var transcript: List<Item>? = null
        var nextToken: String? = null

        fun build(): GetTranscriptResponse = GetTranscriptResponse(this)

        internal fun correctErrors(): Builder = this
    }
}
