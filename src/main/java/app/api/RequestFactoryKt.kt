package app.api

import java.util.UUID

/**
 * Creates a DELETE request with the given [path] and this object as the body, and attaches a random call id header.
 */
fun ApiBase.deleteRequest(path: String): HttpRequest {
    // The receiver itself becomes the body, even for DELETE.
    return HttpRequest(path, "DELETE", buildCallIdHeaders(), this)
}

/**
 * Creates a PATCH request with the given [path] and this object as the body, and attaches a random call id header.
 */
fun ApiBase.patchRequest(path: String): HttpRequest {
    return HttpRequest(path, "PATCH", buildCallIdHeaders(), this)
}

/**
 * Creates a POST request with the given [path] and this object as the body, and attaches a random call id header.
 */
fun ApiBase.postRequest(path: String): HttpRequest {
    return HttpRequest(path, "POST", buildCallIdHeaders(), this)
}

/**
 * Creates a PUT request with the given [path] and this object as the body, and attaches a random call id header.
 */
fun ApiBase.putRequest(path: String): HttpRequest {
    return HttpRequest(path, "PUT", buildCallIdHeaders(), this)
}

/**
 * Builds request headers that carry a random call id
 */
private fun buildCallIdHeaders(): Map<String, String> {
    // A fresh UUID on every call, so no two requests share a call id.
    return mapOf("CREW-CALL-ID" to UUID.randomUUID().toString())
}

/**
 * Returns true if the [BatchResponseItem] has a 2xx HTTP status code.
 */
fun BatchResponseItem.isSuccessful(): Boolean {
    // Only 200 through 299 count as success; a 304 does not.
    return when (this.code) {
        in 200..299 -> true
        else -> false
    }
}
