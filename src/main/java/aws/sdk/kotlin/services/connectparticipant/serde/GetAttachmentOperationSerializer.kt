/*
 * Builds the POST request that fetches an attachment. It uses a fixed path, puts the connection
 * token in X-Amz-Bearer, and writes a JSON body holding only the AttachmentId. The body is
 * serialized even when attachmentId is null, giving an empty JSON object, so the Content-Type
 * check below still sees a body.
 */
package aws.sdk.kotlin.services.connectparticipant.serde

import aws.sdk.kotlin.services.connectparticipant.model.GetAttachmentRequest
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

internal class GetAttachmentOperationSerializer : HttpSerializer.NonStreaming<GetAttachmentRequest> {
    override fun serialize(context: ExecutionContext, input: GetAttachmentRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            path.encoded = "/participant/attachment"
        }
        // A null connection token sends no X-Amz-Bearer header rather than an empty one.
        input.connectionToken?.let { builder.headers.append("X-Amz-Bearer", it) }
        val payload = serializeGetAttachmentOperationBody(input)
        builder.body = HttpBody.fromBytes(payload)
        // setMissing leaves an existing Content-Type in place and adds the JSON type only when
        // none is set.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/json")
        }
        return builder
    }
}

private fun serializeGetAttachmentOperationBody(input: GetAttachmentRequest): ByteArray {
    val serializer = JsonSerializer()
    val ATTACHMENTID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("AttachmentId"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ATTACHMENTID_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // The id is written only when non-null. Otherwise the struct is closed with no members,
        // giving an empty JSON object.
        input.attachmentId?.let { field(ATTACHMENTID_DESCRIPTOR, it) }
    }
    return serializer.toByteArray()
}
