/*
 * Holds a GetAttachment operation, the client and the request, and runs them as a suspending
 * function. Invoking it passes the client's handler and the request to roundTrip and returns its
 * result.
 */
package aws.sdk.kotlin.services.connectparticipant

import aws.sdk.kotlin.services.connectparticipant.model.GetAttachmentRequest
import aws.sdk.kotlin.services.connectparticipant.model.GetAttachmentResponse
import aws.smithy.kotlin.runtime.http.operation.SdkHttpOperation
import aws.smithy.kotlin.runtime.http.operation.roundTrip
import kotlinx.coroutines.CoroutineScope

internal class DefaultConnectParticipantClientGetAttachmentInlinedWithRootTraceSpanClosure(
    private val operation: SdkHttpOperation<GetAttachmentRequest, GetAttachmentResponse>,
    private val client: DefaultConnectParticipantClient,
    private val request: GetAttachmentRequest,
) : suspend (CoroutineScope) -> GetAttachmentResponse {
    /**
     * Each invocation makes a new round trip with the same stored request, and errors from it are
     * not caught here.
     */
    override suspend fun invoke(scope: CoroutineScope): GetAttachmentResponse {
        val handler = client.client
        return operation.roundTrip(handler, request)
    }
}
