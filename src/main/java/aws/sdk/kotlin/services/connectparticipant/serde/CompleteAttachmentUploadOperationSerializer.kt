/*
 * Builds the POST request that completes attachment uploads. It sets a fixed path, puts the
 * connection token in the X-Amz-Bearer header, and writes a JSON body with the attachment ids and
 * a client token. When the caller gives no client token, one is taken from the execution context's
 * idempotency token provider, so the body always carries ClientToken.
 */
package aws.sdk.kotlin.services.connectparticipant.serde

import aws.sdk.kotlin.services.connectparticipant.model.CompleteAttachmentUploadRequest
import aws.smithy.kotlin.runtime.client.idempotencyTokenProvider
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal class CompleteAttachmentUploadOperationSerializer : HttpSerializer.NonStreaming<CompleteAttachmentUploadRequest> {
    override fun serialize(context: ExecutionContext, input: CompleteAttachmentUploadRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            path.encoded = "/participant/complete-attachment-upload"
        }
        // A null connection token leaves the header out altogether rather than sending an empty
        // value.
        input.connectionToken?.let { builder.headers.append("X-Amz-Bearer", it) }
        val payload = serializeCompleteAttachmentUploadOperationBody(context, input)
        builder.body = HttpBody.fromBytes(payload)
        // setMissing keeps a Content-Type that is already present; the JSON type is only filled in
        // when the body is not empty.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/json")
        }
        return builder
    }
}

private fun serializeCompleteAttachmentUploadOperationBody(context: ExecutionContext, input: CompleteAttachmentUploadRequest): ByteArray {
    val serializer = JsonSerializer()
    val ATTACHMENTIDS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("AttachmentIds"))
    val CLIENTTOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ClientToken"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ATTACHMENTIDS_DESCRIPTOR)
        field(CLIENTTOKEN_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // A null id list leaves the key out, while an empty list still writes "AttachmentIds" as
        // an empty array.
        input.attachmentIds?.let { ids ->
            listField(ATTACHMENTIDS_DESCRIPTOR) {
                for (id in ids) serializeString(id)
            }
        }
        // This member is written on every call: the caller's clientToken when it is set, otherwise
        // a token from the context's provider.
        field(CLIENTTOKEN_DESCRIPTOR, input.clientToken ?: context.idempotencyTokenProvider.generateToken())
    }
    return serializer.toByteArray()
}
