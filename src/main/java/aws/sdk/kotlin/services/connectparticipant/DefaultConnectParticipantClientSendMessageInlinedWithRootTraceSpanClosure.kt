/*
 * Carries out the SendMessage round trip for DefaultConnectParticipantClient. An instance holds
 * the built operation, the client and the request, and coroutineScope calls invoke. invoke sends
 * the request through the client's shared SdkHttpClient and returns the decoded
 * SendMessageResponse, or lets any error from roundTrip propagate.
 */
package aws.sdk.kotlin.services.connectparticipant

import aws.sdk.kotlin.services.connectparticipant.model.SendMessageRequest
import aws.sdk.kotlin.services.connectparticipant.model.SendMessageResponse
import aws.smithy.kotlin.runtime.http.operation.SdkHttpOperation
import aws.smithy.kotlin.runtime.http.operation.roundTrip
import kotlinx.coroutines.CoroutineScope

internal class DefaultConnectParticipantClientSendMessageInlinedWithRootTraceSpanClosure(
    private val operation: SdkHttpOperation<SendMessageRequest, SendMessageResponse>,
    private val client: DefaultConnectParticipantClient,
    private val request: SendMessageRequest,
) : suspend (CoroutineScope) -> SendMessageResponse {
    override suspend fun invoke(scope: CoroutineScope): SendMessageResponse {
        val handler = client.client
        return operation.roundTrip(handler, request)
    }
}
