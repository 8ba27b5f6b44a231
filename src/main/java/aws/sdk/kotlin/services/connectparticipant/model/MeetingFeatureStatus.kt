package aws.sdk.kotlin.services.connectparticipant.model

/**
 * A value the service sends that is not listed here is kept as SdkUnknown rather than failing.
 */
sealed class MeetingFeatureStatus {
    abstract val value: String

    object Available : MeetingFeatureStatus() {
        override val value: String = "AVAILABLE"
    }

    object Unavailable : MeetingFeatureStatus() {
        override val value: String = "UNAVAILABLE"
    }

    data class SdkUnknown(override val value: String) : MeetingFeatureStatus()

    companion object {
        /**
         * Exact match; "available" in lower case becomes SdkUnknown("available").
         */
        fun fromValue(value: String): MeetingFeatureStatus = when (value) {
            "AVAILABLE" -> Available
            "UNAVAILABLE" -> Unavailable
            else -> SdkUnknown(value)
        }
    }
}
