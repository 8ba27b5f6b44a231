/*
 * Builds the POST request that opens a participant connection. The participant token goes in
 * X-Amz-Bearer, and the JSON body holds an optional ConnectParticipant flag and a list of
 * connection types written as their string values.
 */
package aws.sdk.kotlin.services.connectparticipant.serde

import aws.sdk.kotlin.services.connectparticipant.model.CreateParticipantConnectionRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

/**
 * The participant token, not a connection token, goes in X-Amz-Bearer here.
 */
internal class CreateParticipantConnectionOperationSerializer : HttpSerializer.NonStreaming<CreateParticipantConnectionRequest> {
    override fun serialize(context: ExecutionContext, input: CreateParticipantConnectionRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            path.encoded = "/participant/connection"
        }
        // When participantToken is null, no bearer header is added.
        input.participantToken?.let { builder.headers.append("X-Amz-Bearer", it) }
        val payload = serializeCreateParticipantConnectionOperationBody(input)
        builder.body = HttpBody.fromBytes(payload)
        // The body is never empty once serialized, even with both members null, so in practice
        // Content-Type is set whenever no caller value is present.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/json")
        }
        return builder
    }
}

private fun serializeCreateParticipantConnectionOperationBody(input: CreateParticipantConnectionRequest): ByteArray {
    val serializer = JsonSerializer()
    val CONNECTPARTICIPANT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("ConnectParticipant"))
    val TYPE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("Type"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(CONNECTPARTICIPANT_DESCRIPTOR)
        field(TYPE_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // The flag is written only when it is non-null, so false is sent but null leaves the key
        // out.
        input.connectParticipant?.let { field(CONNECTPARTICIPANT_DESCRIPTOR, it) }
        input.type?.let { types ->
            listField(TYPE_DESCRIPTOR) {
                // Each type is written as its value string, not its Kotlin name. A null list
                // leaves out the Type key, and an empty list writes an empty array.
                for (type in types) serializeString(type.value)
            }
        }
    }
    return serializer.toByteArray()
}
