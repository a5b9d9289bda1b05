/*
 * UTF-8 URL encoding and decoding, including double passes, plus JSON serialization.
 */
package app.resources4

import com.google.gson.Gson
import java.net.URLDecoder
import java.net.URLEncoder

/**
 * Decodes twice, so "%2520" becomes "%20", then a space.
 */
fun String.doubleUrlDecode(): String =
    urlDecode().run { urlDecode() }

fun String.doubleUrlEncode(): String =
    urlEncode().run { urlEncode() }

fun Any.toJson(): String = Gson().toJson(this)

fun String.urlDecode(): String = URLDecoder.decode(this, Charsets.UTF_8.name())

fun String.urlEncode(): String = URLEncoder.encode(this, Charsets.UTF_8.name())
