/*
 * Turns the HTTP result of the get-attachment operation into a GetAttachmentResponse or a thrown
 * exception. On a non-success status, throwGetAttachmentError parses the restJson1 error, picks
 * the matching exception deserializer, attaches metadata and throws. On success, a present payload
 * is read as a JSON object. Its AttachmentSizeInBytes, Url and UrlExpiry members are copied into
 * the builder, which is then corrected and built.
 */
package aws.sdk.kotlin.services.connectparticipant.serde

import aws.sdk.kotlin.services.connectparticipant.model.ConnectParticipantException
import aws.sdk.kotlin.services.connectparticipant.model.GetAttachmentResponse
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal class GetAttachmentOperationDeserializer : HttpDeserializer.NonStreaming<GetAttachmentResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): GetAttachmentResponse {
        // A non-success status always ends in a throw, so everything below runs only for
        // successful responses.
        if (!call.response.status.isSuccess()) throwGetAttachmentError(context, call, payload)

        val builder = GetAttachmentResponse.Builder()
        // With no payload, body parsing is skipped and the builder keeps its unset fields.
        payload?.let { deserializeGetAttachmentOperationBody(builder, it) }
        builder.correctErrors()
        return builder.build()
    }
}

private fun throwGetAttachmentError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The per-code deserializers receive the wrapped call, so they can read the body again from
    // its response.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)

    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        throw ConnectParticipantException("Failed to parse response as 'restJson1' error", ex).also {
            setAseErrorMetadata(it, wrappedResponse, null)
        }
    }

    // An unrecognized or null code becomes a generic ConnectParticipantException carrying the
    // parsed message.
    val ex = when (errorDetails.code) {
        "AccessDeniedException" -> AccessDeniedExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InternalServerException" -> InternalServerExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ThrottlingException" -> ThrottlingExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ValidationException" -> ValidationExceptionDeserializer().deserialize(context, wrappedCall, payload)
        else -> ConnectParticipantException(errorDetails.message)
    }

    setAseErrorMetadata(ex, wrappedResponse, errorDetails)
    throw ex
}

private fun deserializeGetAttachmentOperationBody(builder: GetAttachmentResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    // Each descriptor's index comes from the order in which it is added to OBJ_DESCRIPTOR.
    // findNextFieldIndex reports those indices for matching JSON names.
    val ATTACHMENTSIZEINBYTES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Long, JsonSerialName("AttachmentSizeInBytes"))
    val URL_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Url"))
    val URLEXPIRY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("UrlExpiry"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ATTACHMENTSIZEINBYTES_DESCRIPTOR)
        field(URL_DESCRIPTOR)
        field(URLEXPIRY_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // The loop runs until findNextFieldIndex returns null at the end of the object. Names not
        // in the descriptor fall to else and are skipped, so for {"Url":"u","Extra":1}, url
        // becomes "u" and Extra is ignored.
        loop@while (true) {
            when (findNextFieldIndex()) {
                // The size is read as a Long. A member that appears twice overwrites the earlier
                // value in the builder.
                ATTACHMENTSIZEINBYTES_DESCRIPTOR.index -> builder.attachmentSizeInBytes = deserializeLong()
                URL_DESCRIPTOR.index -> builder.url = deserializeString()
                // UrlExpiry is stored as the raw string and is not parsed as a time.
                URLEXPIRY_DESCRIPTOR.index -> builder.urlExpiry = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
