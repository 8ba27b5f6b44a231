/*
 * One transcript entry. type is a ChatItemType, and attachments holds AttachmentItem entries, kept
 * as the Builder's list reference. absoluteTime stays an unparsed string. Every field is nullable,
 * so readers handle each missing value themselves.
 */
package aws.sdk.kotlin.services.connectparticipant.model

class Item private constructor(builder: Builder) {
    val id: String? = builder.id
    val absoluteTime: String? = builder.absoluteTime
    val content: String? = builder.content
    val contentType: String? = builder.contentType
    val type: ChatItemType? = builder.type
    val participantId: String? = builder.participantId
    val attachments: List<AttachmentItem>? = builder.attachments

    class Builder {
        var id: String? = null
        var absoluteTime: String? = null
        var content: String? = null
        var contentType: String? = null
        var type: ChatItemType? = null
        var participantId: String? = null
        var attachments: List<AttachmentItem>? = null

        fun build(): Item = Item(this)

        internal fun correctErrors(): Builder = this
    }
}
