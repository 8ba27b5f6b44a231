/*
 * Picks where a transcript read begins, by id, absoluteTime or mostRecent. mostRecent is the one
 * non-null field here, an Int that defaults to 0 when unset.
 */
package aws.sdk.kotlin.services.connectparticipant.model

class StartPosition private constructor(builder: Builder) {
    val id: String? = builder.id
    val absoluteTime: String? = builder.absoluteTime
    val mostRecent: Int = builder.mostRecent

    class Builder {
        var id: String? = null
        var absoluteTime: String? = null
        var mostRecent: Int = 0

        fun build(): StartPosition = StartPosition(this)

        internal fun correctErrors(): Builder = this
    }
}
