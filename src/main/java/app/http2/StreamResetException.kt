/*
 * An IOException that carries the reset stream's ErrorCode and includes it in its message.
 */
package app.http2

import java.io.IOException
import okhttp3.internal.http2.ErrorCode

class StreamResetException(
  @JvmField val errorCode: ErrorCode,
) : IOException("stream was reset: $errorCode")
