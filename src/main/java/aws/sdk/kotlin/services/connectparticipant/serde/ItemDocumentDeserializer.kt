/*
 * Reads one chat transcript item from a JSON object into an Item, one field at a time. Seven
 * descriptors name the JSON keys. The struct loop fills the builder property that matches each key
 * and skips unknown keys. Attachments are a nested array whose elements go to
 * deserializeAttachmentItemDocument on the same deserializer, and the Type string is turned into a
 * ChatItemType with fromValue. Once every key is read, correctErrors runs and the builder is
 * built.
 */
package aws.sdk.kotlin.services.connectparticipant.serde

import aws.sdk.kotlin.services.connectparticipant.model.AttachmentItem
import aws.sdk.kotlin.services.connectparticipant.model.ChatItemType
import aws.sdk.kotlin.services.connectparticipant.model.Item
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeItemDocument(deserializer: Deserializer): Item {
    val builder = Item.Builder()
    val ABSOLUTETIME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("AbsoluteTime"))
    val ATTACHMENTS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("Attachments"))
    val CONTENT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Content"))
    val CONTENTTYPE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ContentType"))
    val ID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Id"))
    val PARTICIPANTID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ParticipantId"))
    val TYPE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("Type"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ABSOLUTETIME_DESCRIPTOR)
        field(ATTACHMENTS_DESCRIPTOR)
        field(CONTENT_DESCRIPTOR)
        field(CONTENTTYPE_DESCRIPTOR)
        field(ID_DESCRIPTOR)
        field(PARTICIPANTID_DESCRIPTOR)
        field(TYPE_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            // findNextFieldIndex gives the index of the descriptor whose JSON name matched the
            // next key, or null once the object has no more keys. Any other key falls to
            // skipValue, which keeps the reader positioned on the key that follows.
            when (findNextFieldIndex()) {
                ABSOLUTETIME_DESCRIPTOR.index -> builder.absoluteTime = deserializeString()
                // A null element is left out of the list.
                ATTACHMENTS_DESCRIPTOR.index -> builder.attachments = deserializer.deserializeList(ATTACHMENTS_DESCRIPTOR) {
                    val list = mutableListOf<AttachmentItem>()
                    while (hasNextElement()) {
                        // deserializeNull is still called on a null element so the reader moves
                        // past it. For [a, null, b] the list gets two items, and then
                        // hasNextElement sees the end of the array.
                        if (nextHasValue()) list.add(deserializeAttachmentItemDocument(deserializer)) else deserializeNull()
                    }
                    list
                }
                CONTENT_DESCRIPTOR.index -> builder.content = deserializeString()
                CONTENTTYPE_DESCRIPTOR.index -> builder.contentType = deserializeString()
                ID_DESCRIPTOR.index -> builder.id = deserializeString()
                PARTICIPANTID_DESCRIPTOR.index -> builder.participantId = deserializeString()
                TYPE_DESCRIPTOR.index -> builder.type = ChatItemType.fromValue(deserializeString())
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    builder.correctErrors()
    return builder.build()
}
