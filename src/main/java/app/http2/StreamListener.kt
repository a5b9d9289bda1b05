/*
 * Defines the callbacks for one stream's request headers, response headers, data and reset. NONE
 * returns true from every Boolean callback and ignores resets.
 */
package app.http2

import bytestring.BufferedSource
import okhttp3.internal.http2.ErrorCode

/**
 * Receives the headers, data and resets of streams.
 */
interface StreamListener {
  fun onRequestHeaders(streamId: Int, requestHeaders: List<Header>): Boolean

  fun onResponseHeaders(
    streamId: Int,
    responseHeaders: List<Header>,
    inFinished: Boolean,
  ): Boolean

  fun onData(
    streamId: Int,
    source: BufferedSource,
    byteCount: Int,
    inFinished: Boolean,
  ): Boolean

  fun onRstStream(streamId: Int, errorCode: ErrorCode)

  companion object {
    /** Accepts everything and discards any data it is given. */
    val NONE: StreamListener =
      object : StreamListener {
        override fun onRequestHeaders(streamId: Int, requestHeaders: List<Header>): Boolean = true

        override fun onResponseHeaders(streamId: Int, responseHeaders: List<Header>, inFinished: Boolean): Boolean = true

        // Skips exactly byteCount bytes, leaving the source positioned after this data for
        // whatever reads from it next.
        override fun onData(streamId: Int, source: BufferedSource, byteCount: Int, inFinished: Boolean): Boolean {
          source.skip(byteCount.toLong())
          return true
        }

        override fun onRstStream(streamId: Int, errorCode: ErrorCode) {
        }
      }
  }
}
