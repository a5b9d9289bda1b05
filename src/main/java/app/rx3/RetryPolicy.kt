package app.rx3

import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.reflect.KClass

/**
 * Network exceptions that the Rx error handler logs but does not report.
 */
class RetryPolicy {

  companion object {
    /**
     * Listing a type here stops logError from reporting it; only these exact classes match, not
     * their subclasses.
     */
    private val retryableExceptions: List<KClass<out IOException>> = arrayListOf<KClass<out IOException>>(
      SocketTimeoutException::class,
      ConnectException::class,
      UnknownHostException::class
    )

    fun getRetryableExceptions() = retryableExceptions
  }
}
