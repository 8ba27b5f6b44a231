/*
 * Builds the POST request that starts an attachment upload, using a fixed path, the connection
 * token as a bearer header and a JSON body produced by
 * serializeStartAttachmentUploadOperationBody.
 */
package aws.sdk.kotlin.services.connectparticipant.serde

import aws.sdk.kotlin.services.connectparticipant.model.StartAttachmentUploadRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.headers
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class StartAttachmentUploadOperationSerializer : HttpSerializer.NonStreaming<StartAttachmentUploadRequest> {
    override fun serialize(context: ExecutionContext, input: StartAttachmentUploadRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url.path.encoded = "/participant/start-attachment-upload"
        builder.headers {
            // When connectionToken is null, no X-Amz-Bearer header is sent at all, rather than an
            // empty one.
            if (input.connectionToken != null) {
                append("X-Amz-Bearer", input.connectionToken)
            }
        }

        val payload = serializeStartAttachmentUploadOperationBody(context, input)
        builder.body = HttpBody.fromBytes(payload)
        // setMissing keeps any Content-Type that is already present, and no Content-Type is added
        // when the body is empty.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/json")
        }
        return builder
    }
}
