/*
 * One page request for a transcript. nextToken takes the value from the previous
 * GetTranscriptResponse to ask for the following page, and startPosition picks where reading
 * begins. maxResults is a nullable Int, and fields left null stay unset.
 */
package aws.sdk.kotlin.services.connectparticipant.model

class GetTranscriptRequest private constructor(builder: Builder) {
    val connectionToken: String? = builder.connectionToken
    val maxResults: Int? = builder.maxResults
    val nextToken: String? = builder.nextToken
    val startPosition: StartPosition? = builder.startPosition

    class Builder {
        var connectionToken: String? = null
        var maxResults: Int? = null
        var nextToken: String? = null
        var startPosition: StartPosition? = null

        fun build(): GetTranscriptRequest = GetTranscriptRequest(this)

        internal fun correctErrors(): Builder = this
    }
}
