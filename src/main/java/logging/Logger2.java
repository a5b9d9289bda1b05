package logging;

/**
 * Logging utility functions.
 */
public interface Logger2 {
  /**
   * Flushes logs.
   */
  void flush();

  /**
   * Logs diagnostic information about the application state.
   *
   * @param tag the tag associated with the log.
   * @param message the message to log.
   */
  void debug(String tag, String message);

  /**
   * Logs runtime error information about the application state.
   *
   * @param tag the tag associated with the log.
   * @param message the message to log.
   * @param throwable the error being logged.
   * @param logInProduction determines whether this log should be enabled on production.
   */
  void error(String tag, String message, Throwable throwable, Boolean logInProduction);

  /**
   * Logs runtime error information about the application state.
   *
   * @param tag the tag associated with the log.
   * @param message the message to log.
   */
  void error(String tag, String message);

  /**
   * Logs a warning about the application state.
   *
   * @param tag the tag associated with the log.
   * @param message the message to log.
   * @param throwable the error being logged.
   * @param logInProduction determines whether this log should be enabled on production.
   */
  void warning(String tag, String message, Throwable throwable, Boolean logInProduction);

  /**
   * Logs a warning about the application state.
   *
   * @param tag the tag associated with the log.
   * @param message the message to log.
   */
  void warning(String tag, String message);

  /**
   * Logs information about the application.
   *
   * @param message the message to log.
   */
  void info(String message);

  /**
   * Logs an error that should never occur.
   *
   * @param tag the tag associated with the log.
   * @param message the message to log.
   * @param throwable the error being logged.
   * @param logInProduction determines whether this log should be enabled on production.
   */
  void wtf(String tag, String message, Throwable throwable, Boolean logInProduction);

  /**
   * Helpers for calls with default arguments: each set bit of the mask replaces the matching
   * argument with null before the call is forwarded to the logger.
   */
  final class LoggerDefaults {
    /**
     * Bit 1 of ignored nulls the tag and bit 2 nulls the message. Other bits have no effect. For
     * example, ignored = 3 forwards debug(null, null).
     */
    public static void debug2(Logger2 logger, String tag, String message, int ignored,
        Object ummm) {
      // ummm must be null. Any other value throws before the logger is called.
      if (ummm != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: debug");
      }
      if ((ignored & 1) != 0) tag = null;
      if ((ignored & 2) != 0) message = null;
      logger.debug(tag, message);
    }

    /**
     * Uses the same mask as debug2. For example, ignored = 2 keeps the tag but forwards a null
     * message.
     */
    public static void warning(Logger2 logger, String tag, String message, int ignored, Object ummm) {
      if (ummm != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: warning");
      }
      if ((ignored & 1) != 0) tag = null;
      if ((ignored & 2) != 0) message = null;
      logger.warning(tag, message);
    }

    /**
     * Bits 1, 2, 4 and 8 null the tag, message, throwable and logInProduction in that order. For
     * example, ignored = 12 keeps the tag and message but forwards two nulls.
     */
    public static void warning(Logger2 logger, String tag, String message, Throwable throwable, Boolean logInProduction, int ignored, Object ummm) {
      if (ummm != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: warning");
      }
      if ((ignored & 1) != 0) tag = null;
      if ((ignored & 2) != 0) message = null;
      if ((ignored & 4) != 0) throwable = null;
      // logInProduction is a boxed Boolean, so the logger can receive null here rather than false.
      if ((ignored & 8) != 0) logInProduction = null;
      logger.warning(tag, message, throwable, logInProduction);
    }

    /**
     * Uses the same mask as debug2, with bits 1 and 2 only. It forwards to the two-argument error.
     */
    public static void error(Logger2 logger, String tag, String message, int ignored, Object ummm) {
      if (ummm != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: error");
      }
      if ((ignored & 1) != 0) tag = null;
      if ((ignored & 2) != 0) message = null;
      logger.error(tag, message);
    }

    /**
     * Uses the same four-bit mask as the long warning overload. ignored = 0 forwards every
     * argument unchanged.
     */
    public static void error(Logger2 logger, String tag, String message, Throwable throwable, Boolean logInProduction, int ignored, Object ummm) {
      if (ummm != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: error");
      }
      if ((ignored & 1) != 0) tag = null;
      if ((ignored & 2) != 0) message = null;
      if ((ignored & 4) != 0) throwable = null;
      if ((ignored & 8) != 0) logInProduction = null;
      logger.error(tag, message, throwable, logInProduction);
    }
  }
}
