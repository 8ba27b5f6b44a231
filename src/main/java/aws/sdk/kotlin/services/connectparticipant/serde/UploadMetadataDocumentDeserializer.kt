/*
 * Reads an upload-target JSON object into UploadMetadata: a URL, its expiry and a map of headers.
 * The struct loop works on the matched descriptor. HeadersToInclude is read as a nested map from
 * string to string, Url and UrlExpiry are read as plain strings, and unknown keys are skipped. The
 * client test uses the result by sending a PUT to url with every entry of headersToInclude.
 */
package aws.sdk.kotlin.services.connectparticipant.serde

import aws.sdk.kotlin.services.connectparticipant.model.UploadMetadata
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeMap
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeUploadMetadataDocument(deserializer: Deserializer): UploadMetadata {
    val builder = UploadMetadata.Builder()
    val HEADERSTOINCLUDE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("HeadersToInclude"))
    val URL_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Url"))
    val URLEXPIRY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("UrlExpiry"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(HEADERSTOINCLUDE_DESCRIPTOR)
        field(URL_DESCRIPTOR)
        field(URLEXPIRY_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                // A header whose value is null is left out of the map.
                HEADERSTOINCLUDE_DESCRIPTOR.index -> builder.headersToInclude = deserializer.deserializeMap(HEADERSTOINCLUDE_DESCRIPTOR) {
                    val map = mutableMapOf<String, String>()
                    while (hasNextEntry()) {
                        // The key is read before the value check, so a null value still uses up
                        // its key. For {"A":"1","B":null} the map ends as {A=1}.
                        val key = key()
                        if (nextHasValue()) map[key] = deserializeString() else deserializeNull()
                    }
                    map
                }
                URL_DESCRIPTOR.index -> builder.url = deserializeString()
                // UrlExpiry is kept as the raw string; no date parsing happens here.
                URLEXPIRY_DESCRIPTOR.index -> builder.urlExpiry = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    builder.correctErrors()
    return builder.build()
}
