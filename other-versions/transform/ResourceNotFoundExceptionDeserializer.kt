/*
 * Builds a ResourceNotFoundException from an HTTP call. It reads the whole response body, fills a
 * builder from its JSON through the shared error-field parser, and then finishes the builder.
 */
package aws.sdk.kotlin.services.connectparticipant.transform

import aws.sdk.kotlin.services.connectparticipant.model.ResourceNotFoundException
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class ResourceNotFoundExceptionDeserializer : HttpDeserialize<ResourceNotFoundException> {
    @Suppress("NAME_SHADOWING", "UNUSED_EXPRESSION", "UNUSED_VARIABLE")
    override suspend fun deserialize(context: ExecutionContext, call: HttpCall) : ResourceNotFoundException {
        val response = call.response
        val builder = ResourceNotFoundException.Builder()
        
        
        
        // A null body read skips parsing, so the builder's fields are left unset.
        response.body.readAll()?.let { deserializeResourceNotFoundExceptionError(builder, it) }

        builder.correctErrors()
        return builder.build()
    }
}
