/*
 * Turns a SendEvent HTTP call into a SendEventResponse. Non-success status codes go to
 * throwSendEventError, which never returns; otherwise the JSON body fills a response builder.
 */
package aws.sdk.kotlin.services.connectparticipant.transform

import aws.sdk.kotlin.services.connectparticipant.model.SendEventResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class SendEventOperationDeserializer : HttpDeserialize<SendEventResponse> {
    @Suppress("NAME_SHADOWING", "UNUSED_EXPRESSION", "UNUSED_VARIABLE")
    override suspend fun deserialize(context: ExecutionContext, call: HttpCall) : SendEventResponse {
        val response = call.response
        // This check runs before the builder is created, so an error body is never parsed as a
        // success response.
        if (!response.status.isSuccess()) throwSendEventError(context, call)
        val builder = SendEventResponse.Builder()
        
        
        
        response.body.readAll()?.let { deserializeSendEventOperationBody(builder, it) }

        builder.correctErrors()
        return builder.build()
    }
}
