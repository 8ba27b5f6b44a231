/*
 * Executes one GetTranscript call through a function object typed suspend (CoroutineScope) ->
 * GetTranscriptResponse. The stored operation is run with the client's handler and the request
 * captured at construction.
 */
package aws.sdk.kotlin.services.connectparticipant

import aws.sdk.kotlin.services.connectparticipant.model.GetTranscriptRequest
import aws.sdk.kotlin.services.connectparticipant.model.GetTranscriptResponse
import aws.smithy.kotlin.runtime.http.operation.SdkHttpOperation
import aws.smithy.kotlin.runtime.http.operation.roundTrip
import kotlinx.coroutines.CoroutineScope

internal class DefaultConnectParticipantClientGetTranscriptInlinedWithRootTraceSpanClosure(
    private val operation: SdkHttpOperation<GetTranscriptRequest, GetTranscriptResponse>,
    private val client: DefaultConnectParticipantClient,
    private val request: GetTranscriptRequest,
) : suspend (CoroutineScope) -> GetTranscriptResponse {
    override suspend fun invoke(scope: CoroutineScope): GetTranscriptResponse {
        // The handler is fetched from the client on every invoke, and the round trip's result or
        // exception passes straight back to the caller.
        val handler = client.client
        return operation.roundTrip(handler, request)
    }
}
