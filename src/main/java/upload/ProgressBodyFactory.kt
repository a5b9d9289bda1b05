/*
 * Wraps an InputStream as an OkHttp request body that streams it once and reports percent
 * progress. writeTo pipes the stream through a buffered ProgressSink, which counts the bytes it
 * forwards and reports them against a size estimate taken before writing.
 */
package upload

import java.io.IOException
import java.io.InputStream
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.internal.closeQuietly
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink
import okio.buffer
import okio.source

object ProgressBodyFactory {

  fun createProgressBody(
    mediaType: MediaType,
    inputStream: InputStream,
    progressListener: ProgressListener
  ): RequestBody {
    return object : RequestBody() {
      override fun contentType(): MediaType? {
        return mediaType
      }

      /**
       * The full size of the stream is not known, so the length is reported as unknown.
       */
      override fun contentLength(): Long {
        return -1L
      }

      /**
       * The stream can be read only once, so OkHttp must not write this body a second time, for
       * example on a retry.
       */
      override fun isOneShot(): Boolean = true

      override fun writeTo(sink: BufferedSink) {
        // available() counts only bytes readable without blocking; an IOException gives 0.
        val estimate = try { inputStream.available().toLong() } catch (e: IOException) { 0L }
        val forwardingSink = ProgressSink(sink, progressListener, estimate)
        val source = inputStream.source()
        var bufferedSink: BufferedSink? = null
        try {
          bufferedSink = forwardingSink.buffer()
          bufferedSink.writeAll(source)
        } finally {
          source.closeQuietly()
          // Flushing pushes the bytes still held in the buffer through ProgressSink, so the last
          // chunk is both written and counted.
          bufferedSink?.flush()
        }
      }
    }
  }

  class ProgressSink(
    sink: Sink?,
    private val listener: ProgressListener,
    contentLength: Long
  ) : ForwardingSink(sink!!) {
    private var bytesWritten: Long = 0
    private val contentLength: Float = contentLength.toFloat()

    override fun write(source: Buffer, byteCount: Long) {
      super.write(source, byteCount)
      bytesWritten += byteCount
      // Example: with an estimate of 2000 and 500 bytes written, progress is 25.
      val progress = (bytesWritten * 100.0f / contentLength).toInt()
      listener.onProgress(progress)
    }
  }

  interface ProgressListener {
    fun onProgress(progress: Int)
  }
}
