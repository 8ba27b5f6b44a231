/*
 * Turns the transcript HTTP response into a GetTranscriptResponse holding a page token and a list
 * of Item values, or throws. On success, deserializeGetTranscriptOperationBody reads the
 * Transcript array one element at a time through deserializeItemDocument on the shared
 * deserializer. On failure, throwGetTranscriptError maps four error codes to typed exceptions and
 * falls back to a generic one, attaching metadata before the throw.
 */
package aws.sdk.kotlin.services.connectparticipant.serde

import aws.sdk.kotlin.services.connectparticipant.model.ConnectParticipantException
import aws.sdk.kotlin.services.connectparticipant.model.GetTranscriptResponse
import aws.sdk.kotlin.services.connectparticipant.model.Item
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
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal class GetTranscriptOperationDeserializer : HttpDeserializer.NonStreaming<GetTranscriptResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): GetTranscriptResponse {
        // The error function returns Nothing, so parsing below happens only for a success status.
        if (!call.response.status.isSuccess()) throwGetTranscriptError(context, call, payload)
        val builder = GetTranscriptResponse.Builder()
        // A null payload skips body parsing entirely; the builder is still finished and built.
        payload?.let { deserializeGetTranscriptOperationBody(builder, it) }
        builder.correctErrors()
        return builder.build()
    }
}

private fun throwGetTranscriptError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The already-read payload is wrapped back into the response, and the call is copied with it,
    // for the typed deserializers and the metadata.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)

    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        throw ConnectParticipantException("Failed to parse response as 'restJson1' error", ex).also {
            setAseErrorMetadata(it, wrappedResponse, null)
        }
    }

    // Matching is by exact code string. For example, "ServiceQuotaExceededException" is not listed
    // here, so it becomes a generic exception carrying errorDetails.message.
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

private fun deserializeGetTranscriptOperationBody(builder: GetTranscriptResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val NEXTTOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("NextToken"))
    val TRANSCRIPT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("Transcript"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(NEXTTOKEN_DESCRIPTOR)
        field(TRANSCRIPT_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                // NextToken is kept as an opaque string; GetTranscriptRequest has a nextToken
                // member that can send it back for the next page.
                NEXTTOKEN_DESCRIPTOR.index -> builder.nextToken = deserializeString()
                // A null element is left out of the list.
                TRANSCRIPT_DESCRIPTOR.index -> builder.transcript = deserializer.deserializeList(TRANSCRIPT_DESCRIPTOR) {
                    // A new list is built each time the Transcript key is seen, so a repeated key
                    // would replace the earlier array instead of adding to it.
                    val list = mutableListOf<Item>()
                    while (hasNextElement()) {
                        // deserializeNull is still called on a null element so the reader moves
                        // past it before hasNextElement is checked again; skipping that call would
                        // leave the null unread.
                        if (nextHasValue()) list.add(deserializeItemDocument(deserializer)) else deserializeNull()
                    }
                    list
                }
                // A null index ends the top-level object; any other key is skipped with its value.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
