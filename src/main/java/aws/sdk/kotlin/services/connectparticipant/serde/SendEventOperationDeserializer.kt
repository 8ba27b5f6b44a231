/*
 * Turns the HTTP reply to a SendEvent call into either a SendEventResponse or a thrown exception.
 * deserialize checks the status first, and any non-success reply goes to throwSendEventError,
 * which returns Nothing, so the builder code runs only on success. On the error path the error
 * code is read from the headers and body, then mapped to one modeled exception deserializer or a
 * generic ConnectParticipantException. The exception gets response metadata and is thrown. On
 * success the JSON body fills AbsoluteTime and Id before correctErrors and build.
 */
package aws.sdk.kotlin.services.connectparticipant.serde

import aws.sdk.kotlin.services.connectparticipant.model.ConnectParticipantException
import aws.sdk.kotlin.services.connectparticipant.model.SendEventResponse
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

class SendEventOperationDeserializer : HttpDeserializer.NonStreaming<SendEventResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): SendEventResponse {
        if (!call.response.status.isSuccess()) {
            // Because this call's type is Nothing, execution never falls through to build a
            // response from an error body.
            throwSendEventError(context, call, payload)
        }

        val builder = SendEventResponse.Builder()
        // A null payload skips body parsing, and build still runs on the empty builder.
        if (payload != null) {
            deserializeSendEventOperationBody(builder, payload)
        }
        // Runs after the body fields are set, so it sees the parsed values.
        builder.correctErrors()

        return builder.build()
    }
}

private fun throwSendEventError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The payload bytes have already been read, so they are put back on a copy of the call for the
    // per-exception deserializers and the metadata step.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)

    // If the error body cannot be parsed, the cause is wrapped in a generic service exception with
    // null error details, and none of the modeled exceptions below is tried.
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        val e = ConnectParticipantException("Failed to parse response as 'restJson1' error", ex)
        setAseErrorMetadata(e, wrappedCall.response, null)
        throw e
    }

    // deserialize & throw modeled exceptions
    val modeledEx = when (errorDetails.code) {
        "ThrottlingException" -> ThrottlingExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "AccessDeniedException" -> AccessDeniedExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InternalServerException" -> InternalServerExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ValidationException" -> ValidationExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ConflictException" -> ConflictExceptionDeserializer().deserialize(context, wrappedCall, payload)
        else -> ConnectParticipantException(errorDetails.message)
    }

    // Metadata is attached whichever branch was chosen, including the generic exception made for
    // codes not listed above, which carries only the server's message.
    setAseErrorMetadata(modeledEx, wrappedResponse, errorDetails)
    throw modeledEx
}

private fun deserializeSendEventOperationBody(builder: SendEventResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val ABSOLUTETIME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("AbsoluteTime"))
    val ID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Id"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ABSOLUTETIME_DESCRIPTOR)
        field(ID_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while(true) {
            when (findNextFieldIndex()) {
                // AbsoluteTime is kept as the raw string from the body and is not parsed into a
                // time value.
                ABSOLUTETIME_DESCRIPTOR.index -> builder.absoluteTime = deserializeString()
                ID_DESCRIPTOR.index -> builder.id = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
