/*
 * Packages a DisconnectParticipant request together with its operation and the client into a
 * suspending function value. Calling it performs the round trip through the client's handler and
 * yields the response.
 */
package aws.sdk.kotlin.services.connectparticipant

import aws.sdk.kotlin.services.connectparticipant.model.DisconnectParticipantRequest
import aws.sdk.kotlin.services.connectparticipant.model.DisconnectParticipantResponse
import aws.smithy.kotlin.runtime.http.operation.SdkHttpOperation
import aws.smithy.kotlin.runtime.http.operation.roundTrip
import kotlinx.coroutines.CoroutineScope

internal class DefaultConnectParticipantClientDisconnectParticipantInlinedWithRootTraceSpanClosure(
    private val operation: SdkHttpOperation<DisconnectParticipantRequest, DisconnectParticipantResponse>,
    private val client: DefaultConnectParticipantClient,
    private val request: DisconnectParticipantRequest,
) : suspend (CoroutineScope) -> DisconnectParticipantResponse {
    override suspend fun invoke(scope: CoroutineScope): DisconnectParticipantResponse {
        // The handler is looked up on the client at call time, so repeated invocations use
        // whatever handler the client holds then.
        val handler = client.client
        return operation.roundTrip(handler, request)
    }
}
