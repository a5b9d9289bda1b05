package streams

import java.io.Closeable
import java.io.IOException

object IoUtils {
    /**
     * Closes the stream; a failure to close is ignored, since the caller has finished reading.
     */
    @JvmStatic
    fun close(closeable: Closeable) {
        try {
            closeable.close()
        } catch (e: IOException) {
            // nothing left to do with the stream
        }
    }
}
