/*
 * Wraps the processing status returned in SendMessageResponse.messageMetadata. Both the wrapper
 * and the status inside it can be null.
 */
package aws.sdk.kotlin.services.connectparticipant.model

class MessageProcessingMetadata private constructor(builder: Builder) {
    val messageProcessingStatus: MessageProcessingStatus? = builder.messageProcessingStatus

    class Builder {
        var messageProcessingStatus: MessageProcessingStatus? = null

        fun build(): MessageProcessingMetadata = MessageProcessingMetadata(this)

        internal fun correctErrors(): Builder = this
    }
}
