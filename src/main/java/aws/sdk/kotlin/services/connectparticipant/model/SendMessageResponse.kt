/*
 * Gives the new message's id and absoluteTime, plus optional messageMetadata. That metadata's
 * status may be SdkUnknown when the service sends a name the enum lacks.
 */
package aws.sdk.kotlin.services.connectparticipant.model

class SendMessageResponse private constructor(builder: Builder) {
    val id: String? = builder.id
    val absoluteTime: String? = builder.absoluteTime
    val messageMetadata: MessageProcessingMetadata? = builder.messageMetadata

    class Builder {
        var id: String? = null
        var absoluteTime: String? = null
        var messageMetadata: MessageProcessingMetadata? = null

        fun build(): SendMessageResponse = SendMessageResponse(this)

        internal fun correctErrors(): Builder = this
    }
}
