/*
 * Exposes one process-wide Logger through the LOGGER constant: the nested holder builds a
 * DelegatingLogger in its static initializer, and get returns that same instance on every call.
 */
package logging;

public interface LoggerProvider {
  /**
   * Holder of the single shared logger instance.
   */
  LoggerHolder LOGGER = LoggerHolder.INSTANCE;

  final class LoggerHolder {
    static final LoggerHolder INSTANCE = new LoggerHolder();
    private static final Logger logger;

    static {
      logger = new DelegatingLogger();
    }

    public final Logger get() {
      return logger;
    }

    private LoggerHolder() {
    }
  }
}
