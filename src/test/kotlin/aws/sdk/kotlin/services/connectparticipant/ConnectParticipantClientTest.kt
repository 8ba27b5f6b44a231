/*
 * Tests the ConnectParticipant client end to end against a local Python stub service started as a
 * subprocess. startStub creates the stub and the client once, every test shares them, and stopStub
 * releases them. Most tests first call connect for a fresh connection token. They then drive
 * operations through small helpers and check both the returned shapes and the modeled exceptions
 * the stub is expected to raise for bad input.
 */
package aws.sdk.kotlin.services.connectparticipant

import aws.sdk.kotlin.services.connectparticipant.model.AccessDeniedException
import aws.sdk.kotlin.services.connectparticipant.model.ChatItemType
import aws.sdk.kotlin.services.connectparticipant.model.CompleteAttachmentUploadRequest
import aws.sdk.kotlin.services.connectparticipant.model.ConnectionType
import aws.sdk.kotlin.services.connectparticipant.model.CreateParticipantConnectionRequest
import aws.sdk.kotlin.services.connectparticipant.model.DisconnectParticipantRequest
import aws.sdk.kotlin.services.connectparticipant.model.GetAttachmentRequest
import aws.sdk.kotlin.services.connectparticipant.model.GetTranscriptRequest
import aws.sdk.kotlin.services.connectparticipant.model.MeetingFeatureStatus
import aws.sdk.kotlin.services.connectparticipant.model.MessageProcessingStatus
import aws.sdk.kotlin.services.connectparticipant.model.SendEventRequest
import aws.sdk.kotlin.services.connectparticipant.model.SendMessageRequest
import aws.sdk.kotlin.services.connectparticipant.model.ServiceQuotaExceededException
import aws.sdk.kotlin.services.connectparticipant.model.StartAttachmentUploadRequest
import aws.sdk.kotlin.services.connectparticipant.model.StartPosition
import aws.sdk.kotlin.services.connectparticipant.model.ValidationException
import aws.smithy.kotlin.runtime.net.url.Url
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.TestInstance
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.util.UUID
import kotlin.test.assertContentEquals
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNotEquals
import kotlin.test.assertNotNull
import kotlin.test.assertNull

@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class ConnectParticipantClientTest {
    private lateinit var stub: Process
    private lateinit var client: ConnectParticipantClient

    @BeforeAll
    fun startStub() {
        stub = ProcessBuilder("python3", "stubs/participant_service.py", "0").start()
        // readLine blocks until the stub's first line of output, which is expected to be
        // "listening on <port>". removePrefix leaves only the port, so that must be the first line
        // the stub writes to stdout.
        val port = stub.inputStream.bufferedReader().readLine().removePrefix("listening on ")
        client = ConnectParticipantClient { endpointUrl = Url.parse("http://127.0.0.1:$port") }
    }

    @AfterAll
    fun stopStub() {
        client.close()
        stub.destroy()
    }

    /**
     * A random participant token gives each caller its own connection. The two !! make the test
     * fail with a NullPointerException if the reply lacks credentials or a token.
     */
    private suspend fun connect(): String = client.createParticipantConnection(CreateParticipantConnectionRequest.Builder().apply {
        participantToken = UUID.randomUUID().toString()
        type = listOf(ConnectionType.ConnectionCredentials)
    }.build()).connectionCredentials!!.connectionToken!!

    private suspend fun sendMessage(token: String, text: String) = client.sendMessage(SendMessageRequest.Builder().apply {
        connectionToken = token
        content = text
        contentType = "text/plain"
    }.build())

    /**
     * clientToken defaults to null, so tests can send either a fixed idempotency token or none.
     */
    private suspend fun sendTyping(token: String, idempotencyToken: String? = null) = client.sendEvent(SendEventRequest.Builder().apply {
        connectionToken = token
        clientToken = idempotencyToken
        contentType = "application/vnd.amazonaws.connect.event.typing"
    }.build())

    /**
     * block runs after connectionToken is set, so a test can add paging or start options or
     * override the token. The default block sends only the token.
     */
    private suspend fun transcript(token: String, block: GetTranscriptRequest.Builder.() -> Unit = {}) =
        client.getTranscript(GetTranscriptRequest.Builder().apply { connectionToken = token }.apply(block).build())

    @Test
    fun createParticipantConnection(): Unit = runBlocking {
        val connection = client.createParticipantConnection(CreateParticipantConnectionRequest.Builder().apply {
            participantToken = "participant-connection"
            type = listOf(ConnectionType.ConnectionCredentials, ConnectionType.Websocket, ConnectionType.WebrtcConnection)
        }.build())
        assertNotNull(connection.connectionCredentials?.connectionToken)
        assertEquals(true, connection.websocket?.url?.startsWith("ws://"))
        val webRtc = connection.webRtcConnection!!
        assertNotNull(webRtc.attendee?.attendeeId)
        assertNotNull(webRtc.meeting?.meetingId)
        assertNotNull(webRtc.meeting.mediaPlacement?.signalingUrl)
        assertEquals(MeetingFeatureStatus.Available, webRtc.meeting.meetingFeatures?.audio?.echoReduction)

        // An empty participantToken is expected to fail as AccessDeniedException. A valid token
        // with an empty type list is expected to fail as ValidationException.
        assertFailsWith<AccessDeniedException> {
            client.createParticipantConnection(CreateParticipantConnectionRequest.Builder().apply {
                participantToken = ""
                type = listOf(ConnectionType.ConnectionCredentials)
            }.build())
        }
        assertFailsWith<ValidationException> {
            client.createParticipantConnection(CreateParticipantConnectionRequest.Builder().apply {
                participantToken = "participant-connection"
                type = emptyList()
            }.build())
        }
    }

    @Test
    fun sendMessage(): Unit = runBlocking {
        val token = connect()
        val first = sendMessage(token, "Hello")
        sendMessage(token, "Are you there?")
        // Only the first reply's status is checked. The transcript must then list both messages in
        // send order, and the first reply's id must match the first item's id.
        assertEquals(MessageProcessingStatus.Processing, first.messageMetadata?.messageProcessingStatus)

        val items = transcript(token).transcript!!
        assertEquals(listOf("Hello", "Are you there?"), items.map { it.content })
        assertEquals(listOf(ChatItemType.Message, ChatItemType.Message), items.map { it.type })
        assertEquals(first.id, items[0].id)

        // Empty content is expected to be refused as ValidationException.
        assertFailsWith<ValidationException> { sendMessage(token, "") }
    }

    @Test
    fun sendEvent(): Unit = runBlocking {
        val token = connect()
        val event = sendTyping(token, "typing-1")
        assertNotNull(event.id)
        // Repeating clientToken "typing-1" must return the same event id, while two calls without
        // a token must get different ids.
        assertEquals(event.id, sendTyping(token, "typing-1").id)
        assertNotEquals(sendTyping(token).id, sendTyping(token).id)

        val items = transcript(token).transcript!!
        // Four sendEvent calls give three transcript items, because the repeated "typing-1" call
        // is recorded once. The earliest item is that typing event.
        assertEquals(3, items.size)
        assertEquals(event.id, items[0].id)
        assertEquals(ChatItemType.Event, items[0].type)
    }

    @Test
    fun getTranscript(): Unit = runBlocking {
        val token = connect()
        listOf("one", "two", "three").forEach { sendMessage(token, it) }

        // With mostRecent = 1 after three messages, only the last one, "three", comes back.
        val newest = transcript(token) { startPosition = StartPosition.Builder().apply { mostRecent = 1 }.build() }
        assertEquals(listOf("three"), newest.transcript!!.map { it.content })

        val first = transcript(token) { maxResults = 1 }
        // Each reply's nextToken is fed into the next call, with maxResults = 1. The pages hold
        // "one", "two" and "three" in turn, and the third page's null nextToken marks the end.
        val second = transcript(token) { maxResults = 1; nextToken = first.nextToken }
        val third = transcript(token) { maxResults = 1; nextToken = second.nextToken }
        assertEquals(listOf("one", "two", "three"), listOf(first, second, third).map { it.transcript!!.single().content })
        assertNull(third.nextToken)
    }

    @Test
    fun attachments(): Unit = runBlocking {
        val token = connect()
        val bytes = "attachment body".toByteArray()
        val upload = client.startAttachmentUpload(StartAttachmentUploadRequest.Builder().apply {
            connectionToken = token
            attachmentName = "note.txt"
            attachmentSizeInBytes = bytes.size.toLong()
            contentType = "text/plain"
        }.build())
        val metadata = upload.uploadMetadata!!
        // The upload goes straight to the returned URL through java.net.http, outside the SDK
        // client, and carries every header from headersToInclude. It must get status 200.
        val put = HttpRequest.newBuilder(URI(metadata.url!!)).PUT(HttpRequest.BodyPublishers.ofByteArray(bytes))
        metadata.headersToInclude!!.forEach { (name, value) -> put.header(name, value) }
        val http = HttpClient.newHttpClient()
        assertEquals(200, http.send(put.build(), HttpResponse.BodyHandlers.discarding()).statusCode())

        // completeAttachmentUpload follows the PUT. getAttachment must then report the 15-byte
        // size of "attachment body", and downloading its URL must give back exactly those bytes.
        client.completeAttachmentUpload(CompleteAttachmentUploadRequest.Builder().apply {
            connectionToken = token
            attachmentIds = listOf(upload.attachmentId!!)
        }.build())
        val attachment = client.getAttachment(GetAttachmentRequest.Builder().apply {
            connectionToken = token
            attachmentId = upload.attachmentId
        }.build())
        assertEquals(bytes.size.toLong(), attachment.attachmentSizeInBytes)
        val download = http.send(HttpRequest.newBuilder(URI(attachment.url!!)).build(), HttpResponse.BodyHandlers.ofByteArray())
        assertContentEquals(bytes, download.body())
        // The transcript for this token must hold exactly one item, and that item must carry
        // exactly one attachment, named note.txt.
        assertEquals("note.txt", transcript(token).transcript!!.single().attachments!!.single().attachmentName)

        assertFailsWith<ServiceQuotaExceededException> {
            client.startAttachmentUpload(StartAttachmentUploadRequest.Builder().apply {
                connectionToken = token
                attachmentName = "large.pdf"
                // 21 × 1024 × 1024 = 22,020,096 bytes, a size the stub is expected to refuse with
                // ServiceQuotaExceededException.
                attachmentSizeInBytes = 21L * 1024 * 1024
                contentType = "application/pdf"
            }.build())
        }
    }

    @Test
    fun disconnectParticipant(): Unit = runBlocking {
        val token = connect()
        client.disconnectParticipant(DisconnectParticipantRequest.Builder().apply { connectionToken = token }.build())
        // After disconnect, the same token is expected to be refused with AccessDeniedException
        // carrying exactly this message.
        val error = assertFailsWith<AccessDeniedException> { sendMessage(token, "Still there?") }
        assertEquals("The connection token is not valid", error.message)
        // A new connection that has sent nothing must report no further transcript page.
        assertNull(transcript(connect()).nextToken)
    }
}
