/*
 * Pairs an optional input stream with its optional MIME type; both default to null.
 */
package app.data

import java.io.InputStream

data class FileInputStreamStatus(val inputStream: InputStream? = null, val responseMimeType: String? = null)
