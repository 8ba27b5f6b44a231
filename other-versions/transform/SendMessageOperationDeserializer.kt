/*
 * Turns a completed HTTP call into a SendMessageResponse. A non-success status is handed to
 * throwSendMessageError and never returns. Otherwise, the body bytes are parsed into a fresh
 * builder.
 */
package aws.sdk.kotlin.services.connectparticipant.transform

import aws.sdk.kotlin.services.connectparticipant.model.SendMessageResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class SendMessageOperationDeserializer : HttpDeserialize<SendMessageResponse> {
    override suspend fun deserialize(context: ExecutionContext, call: HttpCall): SendMessageResponse {
        val response = call.response
        if (!response.status.isSuccess()) throwSendMessageError(context, call)
        val builder = SendMessageResponse.Builder()
        // If readAll yields null, parsing is skipped and the builder keeps its unset fields for
        // correctErrors and build.
        response.body.readAll()?.let { deserializeSendMessageOperationBody(builder, it) }
        builder.correctErrors()
        return builder.build()
    }
}
