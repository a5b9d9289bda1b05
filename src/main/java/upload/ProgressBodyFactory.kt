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
       * available() counts only bytes readable without blocking, so this may be below the full
       * size; an IOException gives 0.
       */
      override fun contentLength(): Long {
        return try {
          inputStream.available().toLong()
        } catch (e: IOException) {
          0
        }
      }

      override fun writeTo(sink: BufferedSink) {
        val forwardingSink = ProgressSink(sink, progressListener, contentLength())
        val source = inputStream.source()
        var bufferedSink: BufferedSink? = null
        try {
          bufferedSink = forwardingSink.buffer()
          bufferedSink.writeAll(source)
        } finally {
          source.closeQuietly()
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
      // Percent of contentLength, e.g. 250 of 1000 bytes gives 25; a zero length makes this
      // division non-finite.
      val progress = (bytesWritten * 100.0f / contentLength).toInt()
      listener.onProgress(progress)
    }
  }

  interface ProgressListener {
    fun onProgress(progress: Int)
  }
}
