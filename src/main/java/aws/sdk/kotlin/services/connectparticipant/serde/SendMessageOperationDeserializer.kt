/*
 * Turns the HTTP reply to a SendMessage call into a SendMessageResponse. A non-success status goes
 * to the error-throwing path first; otherwise any body is parsed into a builder, then
 * correctErrors runs before build.
 */
package aws.sdk.kotlin.services.connectparticipant.serde

import aws.sdk.kotlin.services.connectparticipant.model.SendMessageResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class SendMessageOperationDeserializer : HttpDeserializer.NonStreaming<SendMessageResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): SendMessageResponse {
        if (!call.response.status.isSuccess()) {
            throwSendMessageError(context, call, payload)
        }

        val builder = SendMessageResponse.Builder()
        // A null payload leaves the builder at its defaults, and build still runs.
        if (payload != null) {
            deserializeSendMessageOperationBody(builder, payload)
        }
        builder.correctErrors()

        return builder.build()
    }
}
