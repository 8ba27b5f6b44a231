/*
 * Builds the HTTP request for sending an event. The request is a POST to the event path, carries
 * the connection token as a bearer header, and has a JSON body produced by
 * serializeSendEventOperationBody.
 */
package aws.sdk.kotlin.services.connectparticipant.transform

import aws.sdk.kotlin.services.connectparticipant.model.SendEventRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.content.ByteArrayContent
import aws.smithy.kotlin.runtime.http.operation.HttpSerialize
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.headers
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class SendEventOperationSerializer : HttpSerialize<SendEventRequest> {
    override suspend fun serialize(context: ExecutionContext, input: SendEventRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            path = "/participant/event"
        }
        builder.headers {
            // A null or empty connection token adds no header at all, so the request then goes out
            // without X-Amz-Bearer.
            input.connectionToken?.let { if (it.isNotEmpty()) append("X-Amz-Bearer", it) }
        }
        val payload = serializeSendEventOperationBody(context, input)
        builder.body = ByteArrayContent(payload)
        // setMissing keeps any Content-Type already on the builder, and the JSON type is filled in
        // only when none was set.
        if (builder.body !is HttpBody.Empty) builder.headers.setMissing("Content-Type", "application/json")
        return builder
    }
}
