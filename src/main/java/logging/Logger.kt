package logging

/**
 * Logging utility functions.
 */
interface Logger {
  /**
   * Flushes logs.
   */
  fun flush()

  /**
   * Logs diagnostic information about the application state.
   *
   * @param message the message to log.
   * @param tag the tag associated with the log.
   */
  fun debug(message: String? = null, tag: String? = null)

  /**
   * Logs runtime error information about the application state.
   *
   * @param message the message to log.
   * @param tag the tag associated with the log.
   * @param throwable the error being logged.
   * @param reportToRollbar determines whether this log should be enabled on production.
   */
  fun error(message: String? = null, tag: String? = null, throwable: Throwable? = null, reportToRollbar: Boolean? = null)

  /**
   * Logs a warning about the application state.
   *
   * @param message the message to log.
   * @param tag the tag associated with the log.
   * @param throwable the error being logged.
   * @param reportToRollbar determines whether this log should be enabled on production.
   */
  fun warning(message: String? = null, tag: String? = null, throwable: Throwable? = null, reportToRollbar: Boolean? = null)

  /**
   * Logs an error that should never occur.
   *
   * @param message the message to log.
   * @param tag the tag associated with the log.
   * @param throwable the error being logged.
   * @param reportToRollbar determines whether this log should be enabled on production.
   */
  fun wtf(message: String? = null, tag: String? = null, throwable: Throwable? = null, reportToRollbar: Boolean? = null)

  /**
   * Logs runtime error information about the application state.
   *
   * @param message the message to log.
   * @param tag the tag associated with the log.
   */
  fun logError(message: String? = null, tag: String? = null)

  /**
   * Logs a warning about the application state.
   *
   * @param message the message to log.
   * @param tag the tag associated with the log.
   */
  fun logWarning(message: String? = null, tag: String? = null)

  /**
   * Logs information about the application.
   *
   * @param userId the user the following logs belong to.
   */
  fun info(userId: String)
}
