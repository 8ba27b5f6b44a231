/*
 * Carries out the StartAttachmentUpload round trip for DefaultConnectParticipantClient. It keeps
 * the operation, client and request given at construction, and invoke passes the request through
 * the client's SdkHttpClient via roundTrip. It returns the decoded StartAttachmentUploadResponse,
 * and any failure surfaces as an exception to the coroutineScope caller.
 */
package aws.sdk.kotlin.services.connectparticipant

import aws.sdk.kotlin.services.connectparticipant.model.StartAttachmentUploadRequest
import aws.sdk.kotlin.services.connectparticipant.model.StartAttachmentUploadResponse
import aws.smithy.kotlin.runtime.http.operation.SdkHttpOperation
import aws.smithy.kotlin.runtime.http.operation.roundTrip
import kotlinx.coroutines.CoroutineScope

internal class DefaultConnectParticipantClientStartAttachmentUploadInlinedWithRootTraceSpanClosure(
    private val operation: SdkHttpOperation<StartAttachmentUploadRequest, StartAttachmentUploadResponse>,
    private val client: DefaultConnectParticipantClient,
    private val request: StartAttachmentUploadRequest,
) : suspend (CoroutineScope) -> StartAttachmentUploadResponse {
    override suspend fun invoke(scope: CoroutineScope): StartAttachmentUploadResponse {
        val handler = client.client
        return operation.roundTrip(handler, request)
    }
}
