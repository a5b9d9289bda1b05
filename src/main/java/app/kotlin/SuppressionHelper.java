/*
 * Public static forward of addSuppressed to ThrowableUtils, with arguments in the same order.
 */
package app.kotlin;

public final class SuppressionHelper extends ThrowableUtils {
  public static void addSuppressed(Throwable throwable, Throwable throwable2) {
    ThrowableUtils.addSuppressed(throwable, throwable2);
  }
}
