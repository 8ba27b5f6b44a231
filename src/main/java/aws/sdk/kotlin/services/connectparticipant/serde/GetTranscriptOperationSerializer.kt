/*
 * Builds the POST request for one page of a transcript. The connection token goes in X-Amz-Bearer,
 * and the JSON body holds optional MaxResults, NextToken and StartPosition members. Each member is
 * written only when non-null; StartPosition is a nested object written by
 * serializeStartPositionDocument.
 */
package aws.sdk.kotlin.services.connectparticipant.serde

import aws.sdk.kotlin.services.connectparticipant.model.GetTranscriptRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.field
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal class GetTranscriptOperationSerializer : HttpSerializer.NonStreaming<GetTranscriptRequest> {
    override fun serialize(context: ExecutionContext, input: GetTranscriptRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            path.encoded = "/participant/transcript"
        }
        // The header is added only when connectionToken is non-null.
        input.connectionToken?.let { builder.headers.append("X-Amz-Bearer", it) }
        val payload = serializeGetTranscriptOperationBody(input)
        builder.body = HttpBody.fromBytes(payload)
        // The JSON body always holds at least an empty object, so Content-Type is filled in unless
        // the caller already set one.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/json")
        }
        return builder
    }
}

private fun serializeGetTranscriptOperationBody(input: GetTranscriptRequest): ByteArray {
    val serializer = JsonSerializer()
    val MAXRESULTS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("MaxResults"))
    val NEXTTOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("NextToken"))
    val STARTPOSITION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("StartPosition"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(MAXRESULTS_DESCRIPTOR)
        field(NEXTTOKEN_DESCRIPTOR)
        field(STARTPOSITION_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // MaxResults is sent as given, with no range check in this function.
        input.maxResults?.let { field(MAXRESULTS_DESCRIPTOR, it) }
        input.nextToken?.let { field(NEXTTOKEN_DESCRIPTOR, it) }
        // The function reference is handed to field so the StartPosition value is written as a
        // nested JSON object by serializeStartPositionDocument.
        input.startPosition?.let { field(STARTPOSITION_DESCRIPTOR, it, ::serializeStartPositionDocument) }
    }
    return serializer.toByteArray()
}
