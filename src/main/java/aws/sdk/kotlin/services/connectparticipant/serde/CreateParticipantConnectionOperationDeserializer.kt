/*
 * Converts the HTTP response for creating a participant connection into a
 * CreateParticipantConnectionResponse, or throws. On success the optional JSON body is parsed by
 * deserializeCreateParticipantConnectionOperationBody. That function hands each nested object to
 * its own document deserializer using the same JsonDeserializer. On failure,
 * throwCreateParticipantConnectionError maps the error code to one of four typed exceptions or a
 * generic one, attaches metadata and throws.
 */
package aws.sdk.kotlin.services.connectparticipant.serde

import aws.sdk.kotlin.services.connectparticipant.model.ConnectParticipantException
import aws.sdk.kotlin.services.connectparticipant.model.CreateParticipantConnectionResponse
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

internal class CreateParticipantConnectionOperationDeserializer : HttpDeserializer.NonStreaming<CreateParticipantConnectionResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): CreateParticipantConnectionResponse {
        // The error function returns Nothing, so the lines below run only for a success status.
        if (!call.response.status.isSuccess()) throwCreateParticipantConnectionError(context, call, payload)
        val builder = CreateParticipantConnectionResponse.Builder()
        // With a null payload the body is not parsed, and the response holds only what
        // correctErrors and the builder defaults give.
        payload?.let { deserializeCreateParticipantConnectionOperationBody(builder, it) }
        builder.correctErrors()
        return builder.build()
    }
}

private fun throwCreateParticipantConnectionError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The payload is wrapped back into the response and the call is copied with it, so the typed
    // deserializers and setAseErrorMetadata work from the same bytes.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)

    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        throw ConnectParticipantException("Failed to parse response as 'restJson1' error", ex).also {
            setAseErrorMetadata(it, wrappedResponse, null)
        }
    }

    // Only four codes are recognized here. For example, a "ConflictException" code, which the
    // attachment-upload path maps to a typed exception, lands in else here and gives a generic
    // exception with the server's message.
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

private fun deserializeCreateParticipantConnectionOperationBody(builder: CreateParticipantConnectionResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    // All three members are nested objects. The same deserializer is passed down, so each nested
    // call consumes its whole object before this loop asks for the next key.
    val CONNECTIONCREDENTIALS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("ConnectionCredentials"))
    // The key is matched as the exact string "WebRTCConnection", with RTC in capitals, while the
    // builder property is webRtcConnection.
    val WEBRTCCONNECTION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("WebRTCConnection"))
    val WEBSOCKET_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("Websocket"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(CONNECTIONCREDENTIALS_DESCRIPTOR)
        field(WEBRTCCONNECTION_DESCRIPTOR)
        field(WEBSOCKET_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                CONNECTIONCREDENTIALS_DESCRIPTOR.index -> builder.connectionCredentials = deserializeConnectionCredentialsDocument(deserializer)
                WEBRTCCONNECTION_DESCRIPTOR.index -> builder.webRtcConnection = deserializeWebRtcConnectionDocument(deserializer)
                WEBSOCKET_DESCRIPTOR.index -> builder.websocket = deserializeWebsocketDocument(deserializer)
                // A null index marks the end of the top-level object; unknown keys and their
                // values are skipped.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
