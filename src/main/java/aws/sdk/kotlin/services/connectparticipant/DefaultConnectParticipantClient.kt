/*
 * Implements every interface operation in the same two steps. First it builds an SdkHttpOperation
 * from that operation's name, serializer and deserializer. Then it hands the operation, this
 * client and the input to a per-operation closure that coroutineScope runs, and that closure does
 * the round trip over the client's SdkHttpClient. Each operation is sent unsigned to the single
 * URL held in config. One DefaultHttpEngine is made per client and shared by all operations, so
 * close() ends it for all of them at once.
 */
package aws.sdk.kotlin.services.connectparticipant

import aws.sdk.kotlin.services.connectparticipant.model.CompleteAttachmentUploadRequest
import aws.sdk.kotlin.services.connectparticipant.model.CompleteAttachmentUploadResponse
import aws.sdk.kotlin.services.connectparticipant.model.CreateParticipantConnectionRequest
import aws.sdk.kotlin.services.connectparticipant.model.CreateParticipantConnectionResponse
import aws.sdk.kotlin.services.connectparticipant.model.DisconnectParticipantRequest
import aws.sdk.kotlin.services.connectparticipant.model.DisconnectParticipantResponse
import aws.sdk.kotlin.services.connectparticipant.model.GetAttachmentRequest
import aws.sdk.kotlin.services.connectparticipant.model.GetAttachmentResponse
import aws.sdk.kotlin.services.connectparticipant.model.GetTranscriptRequest
import aws.sdk.kotlin.services.connectparticipant.model.GetTranscriptResponse
import aws.sdk.kotlin.services.connectparticipant.model.SendEventRequest
import aws.sdk.kotlin.services.connectparticipant.model.SendEventResponse
import aws.sdk.kotlin.services.connectparticipant.model.SendMessageRequest
import aws.sdk.kotlin.services.connectparticipant.model.SendMessageResponse
import aws.sdk.kotlin.services.connectparticipant.model.StartAttachmentUploadRequest
import aws.sdk.kotlin.services.connectparticipant.model.StartAttachmentUploadResponse
import aws.sdk.kotlin.services.connectparticipant.serde.CompleteAttachmentUploadOperationDeserializer
import aws.sdk.kotlin.services.connectparticipant.serde.CompleteAttachmentUploadOperationSerializer
import aws.sdk.kotlin.services.connectparticipant.serde.CreateParticipantConnectionOperationDeserializer
import aws.sdk.kotlin.services.connectparticipant.serde.CreateParticipantConnectionOperationSerializer
import aws.sdk.kotlin.services.connectparticipant.serde.DisconnectParticipantOperationDeserializer
import aws.sdk.kotlin.services.connectparticipant.serde.DisconnectParticipantOperationSerializer
import aws.sdk.kotlin.services.connectparticipant.serde.GetAttachmentOperationDeserializer
import aws.sdk.kotlin.services.connectparticipant.serde.GetAttachmentOperationSerializer
import aws.sdk.kotlin.services.connectparticipant.serde.GetTranscriptOperationDeserializer
import aws.sdk.kotlin.services.connectparticipant.serde.GetTranscriptOperationSerializer
import aws.sdk.kotlin.services.connectparticipant.serde.SendEventOperationDeserializer
import aws.sdk.kotlin.services.connectparticipant.serde.SendEventOperationSerializer
import aws.sdk.kotlin.services.connectparticipant.serde.SendMessageOperationDeserializer
import aws.sdk.kotlin.services.connectparticipant.serde.SendMessageOperationSerializer
import aws.sdk.kotlin.services.connectparticipant.serde.StartAttachmentUploadOperationDeserializer
import aws.sdk.kotlin.services.connectparticipant.serde.StartAttachmentUploadOperationSerializer
import aws.smithy.kotlin.runtime.client.endpoints.Endpoint
import aws.smithy.kotlin.runtime.http.SdkHttpClient
import aws.smithy.kotlin.runtime.http.engine.DefaultHttpEngine
import aws.smithy.kotlin.runtime.http.operation.EndpointResolver
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.operation.OperationAuthConfig
import aws.smithy.kotlin.runtime.http.operation.SdkHttpOperation
import kotlinx.coroutines.coroutineScope

/**
 * Sends each operation as one anonymous HTTP call to [Config.endpointUrl]; the tokens travel in the
 * requests themselves.
 */
internal class DefaultConnectParticipantClient(override val config: ConnectParticipantClient.Config) : ConnectParticipantClient {
    /**
     * Created once with the client and owned by it. The only place in this class that releases it
     * is close().
     */
    private val engine = DefaultHttpEngine()
    /**
     * Internal rather than private because the closure classes read it as client.client to run the
     * round trip. It wraps the same engine that close() shuts.
     */
    internal val client = SdkHttpClient(engine)

    /**
     * Every public method calls this anew, so each request gets its own operation object. The name
     * string becomes operationName, and the serializer and deserializer decide how the input is
     * written to HTTP and how the response is read back.
     */
    private inline fun <reified I, reified O> operation(
        name: String,
        serializer: HttpSerializer<I>,
        deserializer: HttpDeserializer<O>,
    ): SdkHttpOperation<I, O> = SdkHttpOperation.build {
        serializeWith = serializer
        deserializeWith = deserializer
        operationName = name
        // All operations share this service name; only operationName differs between them.
        serviceName = "ConnectParticipant"
        // Requests go out without signing, so Config needs no credentials. Authorization rests
        // entirely on the tokens inside the request models.
        execution.auth = OperationAuthConfig.Anonymous
        // The resolver returns the same URL from config for every operation and every call.
        // Config.endpointUrl is a val, so pointing at another endpoint takes a new client.
        execution.endpointResolver = EndpointResolver { Endpoint(config.endpointUrl) }
    }

    override suspend fun createParticipantConnection(input: CreateParticipantConnectionRequest): CreateParticipantConnectionResponse {
        // The name string and the serializer and deserializer pair must all belong to the same
        // operation. Each public method below repeats this line with its own trio.
        val op = operation("CreateParticipantConnection", CreateParticipantConnectionOperationSerializer(), CreateParticipantConnectionOperationDeserializer())
        // coroutineScope runs the closure as a child of the caller's coroutine, so cancelling the
        // caller cancels the round trip. The decoded response is returned from here, and any
        // exception from the round trip is thrown from here.
        return coroutineScope(DefaultConnectParticipantClientCreateParticipantConnectionInlinedWithRootTraceSpanClosure(op, this, input))
    }

    override suspend fun sendMessage(input: SendMessageRequest): SendMessageResponse {
        // Same pattern as createParticipantConnection; only the operation name and serde types
        // change.
        val op = operation("SendMessage", SendMessageOperationSerializer(), SendMessageOperationDeserializer())
        return coroutineScope(DefaultConnectParticipantClientSendMessageInlinedWithRootTraceSpanClosure(op, this, input))
    }

    override suspend fun sendEvent(input: SendEventRequest): SendEventResponse {
        val op = operation("SendEvent", SendEventOperationSerializer(), SendEventOperationDeserializer())
        return coroutineScope(DefaultConnectParticipantClientSendEventInlinedWithRootTraceSpanClosure(op, this, input))
    }

    override suspend fun getTranscript(input: GetTranscriptRequest): GetTranscriptResponse {
        val op = operation("GetTranscript", GetTranscriptOperationSerializer(), GetTranscriptOperationDeserializer())
        return coroutineScope(DefaultConnectParticipantClientGetTranscriptInlinedWithRootTraceSpanClosure(op, this, input))
    }

    override suspend fun startAttachmentUpload(input: StartAttachmentUploadRequest): StartAttachmentUploadResponse {
        val op = operation("StartAttachmentUpload", StartAttachmentUploadOperationSerializer(), StartAttachmentUploadOperationDeserializer())
        return coroutineScope(DefaultConnectParticipantClientStartAttachmentUploadInlinedWithRootTraceSpanClosure(op, this, input))
    }

    override suspend fun completeAttachmentUpload(input: CompleteAttachmentUploadRequest): CompleteAttachmentUploadResponse {
        val op = operation("CompleteAttachmentUpload", CompleteAttachmentUploadOperationSerializer(), CompleteAttachmentUploadOperationDeserializer())
        return coroutineScope(DefaultConnectParticipantClientCompleteAttachmentUploadInlinedWithRootTraceSpanClosure(op, this, input))
    }

    override suspend fun getAttachment(input: GetAttachmentRequest): GetAttachmentResponse {
        val op = operation("GetAttachment", GetAttachmentOperationSerializer(), GetAttachmentOperationDeserializer())
        return coroutineScope(DefaultConnectParticipantClientGetAttachmentInlinedWithRootTraceSpanClosure(op, this, input))
    }

    override suspend fun disconnectParticipant(input: DisconnectParticipantRequest): DisconnectParticipantResponse {
        val op = operation("DisconnectParticipant", DisconnectParticipantOperationSerializer(), DisconnectParticipantOperationDeserializer())
        return coroutineScope(DefaultConnectParticipantClientDisconnectParticipantInlinedWithRootTraceSpanClosure(op, this, input))
    }

    /**
     * Releases the HTTP engine shared by every operation of this client. The SdkHttpClient built
     * on that engine is not closed separately.
     */
    override fun close() {
        engine.close()
    }
}
