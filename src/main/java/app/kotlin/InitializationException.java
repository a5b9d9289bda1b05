/*
 * Unchecked exception with an optional message; both constructors pass straight to
 * RuntimeException.
 */
package app.kotlin;

public final class InitializationException extends RuntimeException {
  public InitializationException() {
  }

  public InitializationException(String message) {
    super(message);
  }
}
