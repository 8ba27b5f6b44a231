/*
 * Declares the participant chat API as suspend functions, one per operation, each taking a request
 * model and returning a response model. Config is immutable and built through a mutable Builder.
 * The companion's invoke lets callers write ConnectParticipantClient { endpointUrl = ... }: the
 * block fills a fresh Builder, build() checks it, and the result is wrapped in
 * DefaultConnectParticipantClient. Because the interface extends Closeable, the caller owns the
 * client and closes it when done.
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
import aws.smithy.kotlin.runtime.net.url.Url
import java.io.Closeable

/**
 * The participant side of a chat: open a connection with a participant token, then use the
 * connection token it returns for every other call.
 */
interface ConnectParticipantClient : Closeable {
    val config: Config

    /**
     * Returns the connection data holding the connection token. Nothing in this interface stores
     * that token, so the caller must carry it into each later request model.
     */
    suspend fun createParticipantConnection(input: CreateParticipantConnectionRequest): CreateParticipantConnectionResponse

    suspend fun sendMessage(input: SendMessageRequest): SendMessageResponse

    suspend fun sendEvent(input: SendEventRequest): SendEventResponse

    suspend fun getTranscript(input: GetTranscriptRequest): GetTranscriptResponse

    suspend fun startAttachmentUpload(input: StartAttachmentUploadRequest): StartAttachmentUploadResponse

    suspend fun completeAttachmentUpload(input: CompleteAttachmentUploadRequest): CompleteAttachmentUploadResponse

    suspend fun getAttachment(input: GetAttachmentRequest): GetAttachmentResponse

    suspend fun disconnectParticipant(input: DisconnectParticipantRequest): DisconnectParticipantResponse

    class Config private constructor(builder: Builder) {
        /**
         * A builder whose endpointUrl is still null makes build() throw IllegalArgumentException
         * with the message endpointUrl is required, so a built Config never lacks a URL.
         */
        val endpointUrl: Url = requireNotNull(builder.endpointUrl) { "endpointUrl is required" }

        class Builder {
            var endpointUrl: Url? = null

            fun build(): Config = Config(this)
        }
    }

    companion object {
        /**
         * apply(block) runs the caller's settings against a new Builder before build() checks
         * them. A block that never sets endpointUrl therefore throws here, before any client or
         * HTTP engine exists.
         */
        operator fun invoke(block: Config.Builder.() -> Unit): ConnectParticipantClient =
            DefaultConnectParticipantClient(Config.Builder().apply(block).build())
    }
}
