package aws.sdk.kotlin.services.connectparticipant.transform

import aws.sdk.kotlin.services.connectparticipant.model.ConnectParticipantException
import aws.sdk.kotlin.services.connectparticipant.model.SendMessageResponse
import aws.smithy.kotlin.runtime.awsprotocol.AwsErrorDetails
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

/**
 * The body is read once, then wrapped back into the response so each error deserializer can read
 * it again through wrappedCall.
 */
internal suspend fun throwSendMessageError(context: ExecutionContext, call: HttpCall): Nothing {
    val payload = call.response.body.readAll()
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)
    // If the body cannot be parsed as a restJson1 error, a generic ConnectParticipantException is
    // thrown with the parse failure as its cause, still carrying the response metadata.
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        val e = ConnectParticipantException("Failed to parse response as 'restJson1' error", ex)
        e.setAseErrorMetadata(wrappedResponse)
        throw e
    }
    // Unrecognised codes fall back to ConnectParticipantException with the server message; every
    // branch gets error metadata taken from the buffered response.
    val ex = when (errorDetails.code) {
        "ThrottlingException" -> ThrottlingExceptionDeserializer().deserialize(context, wrappedCall)
        "AccessDeniedException" -> AccessDeniedExceptionDeserializer().deserialize(context, wrappedCall)
        "InternalServerException" -> InternalServerExceptionDeserializer().deserialize(context, wrappedCall)
        "ValidationException" -> ValidationExceptionDeserializer().deserialize(context, wrappedCall)
        else -> ConnectParticipantException(errorDetails.message)
    }.apply { setAseErrorMetadata(wrappedResponse, errorDetails as AwsErrorDetails) }
    throw ex
}

internal fun deserializeSendMessageOperationBody(builder: SendMessageResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val ABSOLUTETIME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("AbsoluteTime"))
    val ID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Id"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor {
        field(ABSOLUTETIME_DESCRIPTOR)
        field(ID_DESCRIPTOR)
    }
    // Unknown fields are skipped; the loop ends when findNextFieldIndex returns null at the end of
    // the object.
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while(true) {
            when(findNextFieldIndex()) {
                ABSOLUTETIME_DESCRIPTOR.index -> builder.absoluteTime = deserializeString()
                ID_DESCRIPTOR.index -> builder.id = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
