package app.api

import u9.c_2

/**
 * Holds one call's path, verb, headers and optional body.
 */
class HttpRequest(
    @c_2("path") private val path: String,
    @c_2("method") private val method: String,
    @c_2("headers") private val headers: Map<String, String>,
    @c_2("body") private val body: Any?
)
