package aws.sdk.kotlin.services.connectparticipant.model

/**
 * A value the service sends that is not listed here is kept as SdkUnknown rather than failing.
 */
sealed class MessageProcessingStatus {
    abstract val value: String

    object Processing : MessageProcessingStatus() {
        override val value: String = "PROCESSING"
    }

    object Failed : MessageProcessingStatus() {
        override val value: String = "FAILED"
    }

    /**
     * A different type from ArtifactStatus.Rejected though both use "REJECTED"; the two objects
     * never compare equal.
     */
    object Rejected : MessageProcessingStatus() {
        override val value: String = "REJECTED"
    }

    data class SdkUnknown(override val value: String) : MessageProcessingStatus()

    companion object {
        /**
         * Exact, case-sensitive match; anything else becomes SdkUnknown.
         */
        fun fromValue(value: String): MessageProcessingStatus = when (value) {
            "PROCESSING" -> Processing
            "FAILED" -> Failed
            "REJECTED" -> Rejected
            else -> SdkUnknown(value)
        }
    }
}
