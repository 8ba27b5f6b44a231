/*
 * Identifies the recorded event by id and absoluteTime, the time kept as the service's unparsed
 * string. Both may be null.
 */
package aws.sdk.kotlin.services.connectparticipant.model

class SendEventResponse private constructor(builder: Builder) {
    val id: String? = builder.id
    val absoluteTime: String? = builder.absoluteTime

    class Builder {
        var id: String? = null
        var absoluteTime: String? = null

        fun build(): SendEventResponse = SendEventResponse(this)

        internal fun correctErrors(): Builder = this
    }
}
