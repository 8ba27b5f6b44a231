/*
 * Handles both outcomes of a send-message response. A failed response becomes a thrown exception
 * chosen by its restJson1 error code. A successful body is parsed field by field into a
 * SendMessageResponse builder. The error path starts from a payload the caller has already read,
 * so the bytes are passed explicitly to both the envelope parser and each specific deserializer.
 */
package aws.sdk.kotlin.services.connectparticipant.serde

import aws.sdk.kotlin.services.connectparticipant.model.ConnectParticipantException
import aws.sdk.kotlin.services.connectparticipant.model.SendMessageResponse
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

/**
 * The body read by the caller is wrapped back into the response so each error deserializer can read
 * it again through wrappedCall.
 */
internal fun throwSendMessageError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)
    // If the error envelope itself cannot be parsed, a generic ConnectParticipantException is
    // thrown with the parse failure as its cause. It carries response metadata but no error
    // details.
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        val e = ConnectParticipantException("Failed to parse response as 'restJson1' error", ex)
        setAseErrorMetadata(e, wrappedResponse, null)
        throw e
    }
    // Each recognised code selects its own deserializer. Any other code, or a null one, falls back
    // to a generic exception built from the server's message. The parsed error metadata is
    // attached to whichever exception results.
    val ex = when (errorDetails.code) {
        "ThrottlingException" -> ThrottlingExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "AccessDeniedException" -> AccessDeniedExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InternalServerException" -> InternalServerExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ValidationException" -> ValidationExceptionDeserializer().deserialize(context, wrappedCall, payload)
        else -> ConnectParticipantException(errorDetails.message)
    }.apply { setAseErrorMetadata(this, wrappedResponse, errorDetails) }
    throw ex
}

internal fun deserializeSendMessageOperationBody(builder: SendMessageResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val ABSOLUTETIME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("AbsoluteTime"))
    val ID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Id"))
    val MESSAGEMETADATA_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("MessageMetadata"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ABSOLUTETIME_DESCRIPTOR)
        field(ID_DESCRIPTOR)
        field(MESSAGEMETADATA_DESCRIPTOR)
    }
    // Keys are consumed in whatever order the JSON presents them. findNextFieldIndex returns null
    // at the end of the object, which breaks the loop. Keys outside the three descriptors are
    // skipped, so extra fields do not stop parsing.
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while(true) {
            when(findNextFieldIndex()) {
                ABSOLUTETIME_DESCRIPTOR.index -> builder.absoluteTime = deserializeString()
                ID_DESCRIPTOR.index -> builder.id = deserializeString()
                // MessageMetadata is a nested object, so it is read by its own document
                // deserializer, which shares this deserializer's position in the stream.
                MESSAGEMETADATA_DESCRIPTOR.index -> builder.messageMetadata = deserializeMessageProcessingMetadataDocument(deserializer)
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
