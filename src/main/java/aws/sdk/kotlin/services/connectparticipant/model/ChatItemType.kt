package aws.sdk.kotlin.services.connectparticipant.model

/**
 * A value the service sends that is not listed here is kept as SdkUnknown rather than failing.
 */
sealed class ChatItemType {
    /**
     * The exact wire string; SdkUnknown keeps the unlisted value as received.
     */
    abstract val value: String

    object Message : ChatItemType() {
        override val value: String = "MESSAGE"
    }

    object Event : ChatItemType() {
        override val value: String = "EVENT"
    }

    object Attachment : ChatItemType() {
        override val value: String = "ATTACHMENT"
    }

    data class SdkUnknown(override val value: String) : ChatItemType()

    companion object {
        /**
         * Exact match only: "Message" is not Message but SdkUnknown("Message").
         */
        fun fromValue(value: String): ChatItemType = when (value) {
            "MESSAGE" -> Message
            "EVENT" -> Event
            "ATTACHMENT" -> Attachment
            else -> SdkUnknown(value)
        }
    }
}
