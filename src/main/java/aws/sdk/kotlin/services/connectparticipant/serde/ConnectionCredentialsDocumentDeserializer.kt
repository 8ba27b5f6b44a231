/*
 * Parses a nested ConnectionCredentials object through a Deserializer that the caller is already
 * using for a larger JSON document. It reads the ConnectionToken and Expiry strings into a
 * builder; the expiry stays text and is not turned into a time value.
 */
package aws.sdk.kotlin.services.connectparticipant.serde

import aws.sdk.kotlin.services.connectparticipant.model.ConnectionCredentials
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeConnectionCredentialsDocument(deserializer: Deserializer): ConnectionCredentials {
    val builder = ConnectionCredentials.Builder()
    val CONNECTIONTOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ConnectionToken"))
    val EXPIRY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Expiry"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(CONNECTIONTOKEN_DESCRIPTOR)
        field(EXPIRY_DESCRIPTOR)
    }
    // The loop runs until findNextFieldIndex returns null at the end of this object, so the
    // caller's deserializer carries on right after it.
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                CONNECTIONTOKEN_DESCRIPTOR.index -> builder.connectionToken = deserializeString()
                EXPIRY_DESCRIPTOR.index -> builder.expiry = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // The builder is finished only after the whole object is read, so a member absent from the
    // JSON keeps its builder default.
    builder.correctErrors()
    return builder.build()
}
