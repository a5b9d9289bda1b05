/*
 * Describes one HTTP call; Gson writes it under the keys path, method, headers and body, and the
 * body may be null.
 */
package app.api

import com.google.gson.annotations.SerializedName

class HttpRequest(
    @SerializedName("path") private val path: String,
    @SerializedName("method") private val method: String,
    @SerializedName("headers") private val headers: Map<String, String>,
    @SerializedName("body") private val body: Any?
)
