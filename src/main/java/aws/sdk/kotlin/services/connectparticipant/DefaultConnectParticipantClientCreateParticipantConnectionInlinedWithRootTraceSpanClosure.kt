/*
 * Wraps a single CreateParticipantConnection call in an object that can stand in for a suspend
 * (CoroutineScope) -> CreateParticipantConnectionResponse lambda. Invoking it runs the stored
 * operation against the client's handler with the stored request.
 */
package aws.sdk.kotlin.services.connectparticipant

import aws.sdk.kotlin.services.connectparticipant.model.CreateParticipantConnectionRequest
import aws.sdk.kotlin.services.connectparticipant.model.CreateParticipantConnectionResponse
import aws.smithy.kotlin.runtime.http.operation.SdkHttpOperation
import aws.smithy.kotlin.runtime.http.operation.roundTrip
import kotlinx.coroutines.CoroutineScope

internal class DefaultConnectParticipantClientCreateParticipantConnectionInlinedWithRootTraceSpanClosure(
    private val operation: SdkHttpOperation<CreateParticipantConnectionRequest, CreateParticipantConnectionResponse>,
    private val client: DefaultConnectParticipantClient,
    private val request: CreateParticipantConnectionRequest,
) : suspend (CoroutineScope) -> CreateParticipantConnectionResponse {
    /**
     * Suspends until the round trip completes. No try or catch wraps the call, so a failed request
     * surfaces to the caller as the exception thrown by roundTrip.
     */
    override suspend fun invoke(scope: CoroutineScope): CreateParticipantConnectionResponse {
        val handler = client.client
        return operation.roundTrip(handler, request)
    }
}
