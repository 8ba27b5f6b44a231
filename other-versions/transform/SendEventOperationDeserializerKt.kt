/*
 * Handles both outcomes of SendEvent. throwSendEventError reads an error response, finds the error
 * code with the restJson1 error parser, and picks a modeled exception deserializer for that code
 * or a generic ConnectParticipantException. It then attaches error metadata and throws.
 * deserializeSendEventOperationBody fills a SendEventResponse builder from the AbsoluteTime and Id
 * keys of a successful JSON body.
 */
@file:JvmName("SendEventOperationDeserializerKt")

package aws.sdk.kotlin.services.connectparticipant.transform

import aws.sdk.kotlin.services.connectparticipant.model.ConnectParticipantException
import aws.sdk.kotlin.services.connectparticipant.model.SendEventResponse
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

/**
 * Declared as Nothing because every path ends in a throw.
 */
internal suspend fun throwSendEventError(context: ExecutionContext, call: HttpCall) : Nothing {
    val payload = call.response.body.readAll()
    // The body is read once here. The wrapped response and call carry those bytes, so the modeled
    // deserializers below, which read the body again, get the same payload.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)

    // parse protocol specific restJson1 error details
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        // When the error itself can't be parsed, the exception still gets metadata from the raw
        // response, with no parsed details.
        val e = ConnectParticipantException("Failed to parse response as 'restJson1' error", ex)
        setAseErrorMetadata(e, wrappedResponse, null)
        throw e
    }

    // then check modeled errors for a match
    val ex = when (errorDetails.code) {
        "ThrottlingException" -> ThrottlingExceptionDeserializer().deserialize(context, wrappedCall)
        "AccessDeniedException" -> AccessDeniedExceptionDeserializer().deserialize(context, wrappedCall)
        "InternalServerException" -> InternalServerExceptionDeserializer().deserialize(context, wrappedCall)
        "ValidationException" -> ValidationExceptionDeserializer().deserialize(context, wrappedCall)
        // fall back to a generic exception
        else -> ConnectParticipantException(errorDetails.message)
    }

    // attach the error metadata and throw
    setAseErrorMetadata(ex, wrappedResponse, errorDetails)
    throw ex
}

/**
 * Unknown keys are skipped, and missing keys leave the builder's fields as they were. The loop
 * stops when findNextFieldIndex returns null.
 */
internal fun deserializeSendEventOperationBody(builder: SendEventResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val ABSOLUTETIME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("AbsoluteTime"))
    val ID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Id"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
                field(ABSOLUTETIME_DESCRIPTOR)
                field(ID_DESCRIPTOR)
            }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@ while (true) {
            when (findNextFieldIndex()) {
                // AbsoluteTime is kept as the raw string rather than parsed into a time value.
                ABSOLUTETIME_DESCRIPTOR.index -> builder.absoluteTime = deserializeString()
                ID_DESCRIPTOR.index -> builder.id = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
