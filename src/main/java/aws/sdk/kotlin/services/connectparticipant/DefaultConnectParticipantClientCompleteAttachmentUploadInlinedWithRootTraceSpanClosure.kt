/*
 * Runs one CompleteAttachmentUpload call as a suspending function object. It keeps the prepared
 * operation, the client and the request, and when invoked sends that request through the client's
 * handler and returns the typed response.
 */
package aws.sdk.kotlin.services.connectparticipant

import aws.sdk.kotlin.services.connectparticipant.model.CompleteAttachmentUploadRequest
import aws.sdk.kotlin.services.connectparticipant.model.CompleteAttachmentUploadResponse
import aws.smithy.kotlin.runtime.http.operation.SdkHttpOperation
import aws.smithy.kotlin.runtime.http.operation.roundTrip
import kotlinx.coroutines.CoroutineScope

internal class DefaultConnectParticipantClientCompleteAttachmentUploadInlinedWithRootTraceSpanClosure(
    private val operation: SdkHttpOperation<CompleteAttachmentUploadRequest, CompleteAttachmentUploadResponse>,
    private val client: DefaultConnectParticipantClient,
    private val request: CompleteAttachmentUploadRequest,
) : suspend (CoroutineScope) -> CompleteAttachmentUploadResponse {
    override suspend fun invoke(scope: CoroutineScope): CompleteAttachmentUploadResponse {
        // The handler is read from the client each time invoke runs, not stored when the object is
        // built, and any exception from the round trip reaches the caller unchanged.
        val handler = client.client
        return operation.roundTrip(handler, request)
    }
}
