/*
 * Turns the HTTP result of the disconnect operation into either an empty response or a thrown
 * exception. deserialize checks the status first and hands any non-success call, with its buffered
 * payload, to throwDisconnectParticipantError. That function parses the restJson1 error code and
 * message, picks a per-code exception deserializer, attaches error metadata and throws.
 */
package aws.sdk.kotlin.services.connectparticipant.serde

import aws.sdk.kotlin.services.connectparticipant.model.ConnectParticipantException
import aws.sdk.kotlin.services.connectparticipant.model.DisconnectParticipantResponse
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

/**
 * The response has no members, so a success only builds the empty response.
 */
internal class DisconnectParticipantOperationDeserializer : HttpDeserializer.NonStreaming<DisconnectParticipantResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): DisconnectParticipantResponse {
        // Control reaches the builder only on a success status, since the error function never
        // returns.
        if (!call.response.status.isSuccess()) throwDisconnectParticipantError(context, call, payload)
        val builder = DisconnectParticipantResponse.Builder()
        builder.correctErrors()
        return builder.build()
    }
}

/**
 * The Nothing return type means every path here ends in a throw, so deserialize can call it
 * without returning a value.
 */
private fun throwDisconnectParticipantError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The per-code deserializers get a copy of the call whose response carries the buffered payload.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)

    val errorDetails = try {
        // The code and message are parsed from the original headers and payload. If parsing fails,
        // the caller gets a generic ConnectParticipantException with the parse failure as its
        // cause, and metadata is set with null error details.
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        throw ConnectParticipantException("Failed to parse response as 'restJson1' error", ex).also {
            setAseErrorMetadata(it, wrappedResponse, null)
        }
    }

    // Map the modeled error code to its exception; unknown or missing codes fall back to the generic one
    val ex = when (errorDetails.code) {
        "AccessDeniedException" -> AccessDeniedExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InternalServerException" -> InternalServerExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ThrottlingException" -> ThrottlingExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ValidationException" -> ValidationExceptionDeserializer().deserialize(context, wrappedCall, payload)
        else -> ConnectParticipantException(errorDetails.message)
    }

    // Metadata is attached only after the exception is chosen, so modeled and generic exceptions
    // alike carry the response and the parsed details.
    setAseErrorMetadata(ex, wrappedResponse, errorDetails)
    throw ex
}
