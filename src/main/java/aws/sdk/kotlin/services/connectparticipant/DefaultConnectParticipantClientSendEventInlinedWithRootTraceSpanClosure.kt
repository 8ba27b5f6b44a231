/*
 * Turns a SendEvent request into a suspending function value. Invoking it sends the captured
 * request through the client's handler using the captured operation, returning the response.
 */
package aws.sdk.kotlin.services.connectparticipant

import aws.sdk.kotlin.services.connectparticipant.model.SendEventRequest
import aws.sdk.kotlin.services.connectparticipant.model.SendEventResponse
import aws.smithy.kotlin.runtime.http.operation.SdkHttpOperation
import aws.smithy.kotlin.runtime.http.operation.roundTrip
import kotlinx.coroutines.CoroutineScope

internal class DefaultConnectParticipantClientSendEventInlinedWithRootTraceSpanClosure(
    private val operation: SdkHttpOperation<SendEventRequest, SendEventResponse>,
    private val client: DefaultConnectParticipantClient,
    private val request: SendEventRequest,
) : suspend (CoroutineScope) -> SendEventResponse {
    override suspend fun invoke(scope: CoroutineScope): SendEventResponse {
        // Reading the handler here, not in the constructor, means each call uses the client's
        // current handler; failures propagate uncaught.
        val handler = client.client
        return operation.roundTrip(handler, request)
    }
}
