/*
 * Handles the HTTP response to the attachment-upload completion call. A success status yields an
 * empty response object, because no body member is read. Any other status goes to
 * throwCompleteAttachmentUploadError, which never returns. That function parses the error code
 * from the headers and payload, picks a typed exception deserializer by code, attaches error
 * metadata and throws.
 */
package aws.sdk.kotlin.services.connectparticipant.serde

import aws.sdk.kotlin.services.connectparticipant.model.ConnectParticipantException
import aws.sdk.kotlin.services.connectparticipant.model.CompleteAttachmentUploadResponse
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class CompleteAttachmentUploadOperationDeserializer : HttpDeserializer.NonStreaming<CompleteAttachmentUploadResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): CompleteAttachmentUploadResponse {
        // The error function returns Nothing, so control only reaches the builder below on a
        // success status.
        if (!call.response.status.isSuccess()) throwCompleteAttachmentUploadError(context, call, payload)
        val builder = CompleteAttachmentUploadResponse.Builder()
        builder.correctErrors()
        return builder.build()
    }
}

private fun throwCompleteAttachmentUploadError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The response is wrapped around the payload that was already read, and the copied call
    // carries it, so the typed deserializers and the metadata get the same body bytes.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)

    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        throw ConnectParticipantException("Failed to parse response as 'restJson1' error", ex).also {
            setAseErrorMetadata(it, wrappedResponse, null)
        }
    }

    // Codes are compared as exact strings against six names. An unknown code, for example
    // "ResourceNotFoundException", falls to else and produces a generic exception carrying
    // errorDetails.message.
    val ex = when (errorDetails.code) {
        "AccessDeniedException" -> AccessDeniedExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ConflictException" -> ConflictExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InternalServerException" -> InternalServerExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ServiceQuotaExceededException" -> ServiceQuotaExceededExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ThrottlingException" -> ThrottlingExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ValidationException" -> ValidationExceptionDeserializer().deserialize(context, wrappedCall, payload)
        else -> ConnectParticipantException(errorDetails.message)
    }

    // Metadata is attached to the typed and the fallback exceptions alike before the throw.
    setAseErrorMetadata(ex, wrappedResponse, errorDetails)
    throw ex
}
