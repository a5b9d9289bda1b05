package upload

import bytestring.a0_2
import bytestring.f_2
import bytestring.g_2
import bytestring.k_2
import bytestring.q_2
import java.io.IOException
import java.io.InputStream
import ol.b0_2
import ol.x_2

object ProgressBodyFactory {

  fun createProgressBody(
    mediaType: x_2,
    inputStream: InputStream,
    progressListener: ProgressListener
  ): b0_2 {
    return object : b0_2() {
      override fun b(): x_2? {
        return mediaType
      }

      /**
       * available() counts only bytes readable without blocking, so this may be below the full
       * size; an IOException gives 0.
       */
      override fun a(): Long {
        return try {
          inputStream.available().toLong()
        } catch (e: IOException) {
          0
        }
      }

      override fun h(sink: g_2) {
        val forwardingSink = ProgressSink(sink, progressListener, a())
        val source = q_2.k(inputStream)
        var bufferedSink: g_2? = null
        try {
          bufferedSink = q_2.c(forwardingSink)
          bufferedSink.Q(source)
        } finally {
          pl.b.j(source)
          bufferedSink?.flush()
        }
      }
    }
  }

  class ProgressSink(
    sink: a0_2?,
    private val listener: ProgressListener,
    contentLength: Long
  ) : k_2(sink!!) {
    private var bytesWritten: Long = 0
    private val contentLength: Float = contentLength.toFloat()

    override fun U(source: f_2, byteCount: Long) {
      super.U(source, byteCount)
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
