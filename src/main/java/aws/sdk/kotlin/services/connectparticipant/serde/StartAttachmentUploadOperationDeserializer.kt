/*
 * Turns the HTTP reply to StartAttachmentUpload into a StartAttachmentUploadResponse. A status
 * that is not a success goes to throwStartAttachmentUploadError before any body parsing. Otherwise
 * deserializeStartAttachmentUploadOperationBody reads a present payload into the builder, and a
 * null payload yields a response with no body fields set.
 */
package aws.sdk.kotlin.services.connectparticipant.serde

import aws.sdk.kotlin.services.connectparticipant.model.StartAttachmentUploadResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class StartAttachmentUploadOperationDeserializer : HttpDeserializer.NonStreaming<StartAttachmentUploadResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): StartAttachmentUploadResponse {
        if (!call.response.status.isSuccess()) {
            throwStartAttachmentUploadError(context, call, payload)
        }

        val builder = StartAttachmentUploadResponse.Builder()
        if (payload != null) {
            deserializeStartAttachmentUploadOperationBody(builder, payload)
        }
        builder.correctErrors()

        return builder.build()
    }
}
