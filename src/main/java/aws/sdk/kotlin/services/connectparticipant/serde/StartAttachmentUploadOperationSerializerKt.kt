/*
 * Encodes a StartAttachmentUploadRequest as a JSON object for the request body. AttachmentName,
 * AttachmentSizeInBytes and ContentType are written only when non-null. ClientToken is written in
 * every case: the caller's value is used when given, and otherwise a token from the context's
 * idempotency token provider.
 */
package aws.sdk.kotlin.services.connectparticipant.serde

import aws.sdk.kotlin.services.connectparticipant.model.StartAttachmentUploadRequest
import aws.smithy.kotlin.runtime.client.idempotencyTokenProvider
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal fun serializeStartAttachmentUploadOperationBody(context: ExecutionContext, input: StartAttachmentUploadRequest): ByteArray {
    val serializer = JsonSerializer()
    val ATTACHMENTNAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("AttachmentName"))
    val ATTACHMENTSIZEINBYTES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Long, JsonSerialName("AttachmentSizeInBytes"))
    val CLIENTTOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ClientToken"))
    val CONTENTTYPE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ContentType"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ATTACHMENTNAME_DESCRIPTOR)
        field(ATTACHMENTSIZEINBYTES_DESCRIPTOR)
        field(CLIENTTOKEN_DESCRIPTOR)
        field(CONTENTTYPE_DESCRIPTOR)
    }

    // Keys are emitted in the order of these calls, so a fully set input gives AttachmentName,
    // AttachmentSizeInBytes, ClientToken, ContentType.
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        input.attachmentName?.let { field(ATTACHMENTNAME_DESCRIPTOR, it) }
        input.attachmentSizeInBytes?.let { field(ATTACHMENTSIZEINBYTES_DESCRIPTOR, it) }
        // This is the only field with no null skip. A caller-supplied token always wins, and a new
        // token is generated only when clientToken is null.
        if (input.clientToken != null) {
            field(CLIENTTOKEN_DESCRIPTOR, input.clientToken)
        } else {
            field(CLIENTTOKEN_DESCRIPTOR, context.idempotencyTokenProvider.generateToken())
        }
        input.contentType?.let { field(CONTENTTYPE_DESCRIPTOR, it) }
    }
    return serializer.toByteArray()
}
