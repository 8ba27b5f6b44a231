package aws.sdk.kotlin.services.connectparticipant.transform

import aws.sdk.kotlin.services.connectparticipant.model.GetAttachmentResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class GetAttachmentOperationDeserializer : HttpDeserialize<GetAttachmentResponse> {
    override suspend fun deserialize(context: ExecutionContext, call: HttpCall): GetAttachmentResponse {
        // A non-success status throws and never reaches the builder.
        if (!call.response.status.isSuccess()) throwGetAttachmentError(context, call)

        val builder = GetAttachmentResponse.Builder()
        // If readAll returns null, body parsing is skipped and the builder keeps its unset fields.
        call.response.body.readAll()?.let { deserializeGetAttachmentOperationBody(builder, it) }
        builder.correctErrors()
        return builder.build()
    }
}
