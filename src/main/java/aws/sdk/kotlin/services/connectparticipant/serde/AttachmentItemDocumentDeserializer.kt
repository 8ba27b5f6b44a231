/*
 * Builds one AttachmentItem from a JSON object read off a Deserializer that the caller passes in,
 * so it can run while a larger document is partway through parsing. Three string members go
 * straight into the builder, and Status is turned into an ArtifactStatus. The builder then goes
 * through correctErrors before build().
 */
package aws.sdk.kotlin.services.connectparticipant.serde

import aws.sdk.kotlin.services.connectparticipant.model.ArtifactStatus
import aws.sdk.kotlin.services.connectparticipant.model.AttachmentItem
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeAttachmentItemDocument(deserializer: Deserializer): AttachmentItem {
    val builder = AttachmentItem.Builder()
    val ATTACHMENTID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("AttachmentId"))
    val ATTACHMENTNAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("AttachmentName"))
    val CONTENTTYPE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ContentType"))
    val STATUS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("Status"))
    // Each field must be registered here for findNextFieldIndex to report its index; a key with no
    // registered descriptor falls through to skipValue.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ATTACHMENTID_DESCRIPTOR)
        field(ATTACHMENTNAME_DESCRIPTOR)
        field(CONTENTTYPE_DESCRIPTOR)
        field(STATUS_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                ATTACHMENTID_DESCRIPTOR.index -> builder.attachmentId = deserializeString()
                ATTACHMENTNAME_DESCRIPTOR.index -> builder.attachmentName = deserializeString()
                CONTENTTYPE_DESCRIPTOR.index -> builder.contentType = deserializeString()
                // The status text is read as a string and converted by ArtifactStatus.fromValue,
                // so what an unrecognized value becomes is decided there.
                STATUS_DESCRIPTOR.index -> builder.status = ArtifactStatus.fromValue(deserializeString())
                // A null index means this object's end was reached, which leaves the shared
                // deserializer positioned just after it for the caller.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // correctErrors runs only after the loop, so it sees the builder with every member the JSON
    // supplied; absent members keep their builder defaults.
    builder.correctErrors()
    return builder.build()
}
