/*
 * Builds the HTTP request for the disconnect operation: a POST to a fixed path, with the
 * connection token as a bearer header and a JSON body that holds only ClientToken. serialize fills
 * the builder in order: method, URL, headers, then body. Content-Type is set last because it
 * depends on whether the body is empty.
 */
package aws.sdk.kotlin.services.connectparticipant.serde

import aws.sdk.kotlin.services.connectparticipant.model.DisconnectParticipantRequest
import aws.smithy.kotlin.runtime.client.idempotencyTokenProvider
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.headers
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal class DisconnectParticipantOperationSerializer : HttpSerializer.NonStreaming<DisconnectParticipantRequest> {
    override fun serialize(context: ExecutionContext, input: DisconnectParticipantRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            path.encoded = "/participant/disconnect"
        }
        builder.headers {
            // A null or empty connectionToken adds no X-Amz-Bearer header, and the request is
            // still built.
            if (input.connectionToken != null && input.connectionToken.isNotEmpty()) {
                append("X-Amz-Bearer", input.connectionToken)
            }
        }
        builder.body = HttpBody.fromBytes(serializeDisconnectParticipantOperationBody(context, input))

        if (builder.body !is HttpBody.Empty) {
            // setMissing keeps a Content-Type that is already present and adds application/json
            // only when none is set.
            builder.headers.setMissing("Content-Type", "application/json")
        }
        return builder
    }
}

private fun serializeDisconnectParticipantOperationBody(context: ExecutionContext, input: DisconnectParticipantRequest): ByteArray {
    val serializer = JsonSerializer()
    // The descriptors are rebuilt on each call. ClientToken is the only body field, since
    // connectionToken travels in the header.
    val CLIENTTOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ClientToken"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(CLIENTTOKEN_DESCRIPTOR)
    }

    // Each body carries a ClientToken. It is the caller's value whenever that is non-null, so an
    // empty string is sent as is. Otherwise it is a token from the context's
    // idempotencyTokenProvider.
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // Without a caller-supplied client token, an idempotency token is generated
        input.clientToken?.let { field(CLIENTTOKEN_DESCRIPTOR, it) } ?: field(CLIENTTOKEN_DESCRIPTOR, context.idempotencyTokenProvider.generateToken())
    }
    return serializer.toByteArray()
}
