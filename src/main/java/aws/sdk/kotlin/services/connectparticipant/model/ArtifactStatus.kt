package aws.sdk.kotlin.services.connectparticipant.model

/**
 * A value the service sends that is not listed here is kept as SdkUnknown rather than failing.
 */
sealed class ArtifactStatus {
    /**
     * The exact wire string; for SdkUnknown it is whatever the server sent.
     */
    abstract val value: String

    object Approved : ArtifactStatus() {
        override val value: String = "APPROVED"
    }

    object Rejected : ArtifactStatus() {
        override val value: String = "REJECTED"
    }

    object InProgress : ArtifactStatus() {
        override val value: String = "IN_PROGRESS"
    }

    data class SdkUnknown(override val value: String) : ArtifactStatus()

    companion object {
        /**
         * Matching is exact and case-sensitive: "approved" becomes SdkUnknown("approved"), not
         * Approved.
         */
        fun fromValue(value: String): ArtifactStatus = when (value) {
            "APPROVED" -> Approved
            "REJECTED" -> Rejected
            "IN_PROGRESS" -> InProgress
            else -> SdkUnknown(value)
        }
    }
}
