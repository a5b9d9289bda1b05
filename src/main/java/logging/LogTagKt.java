/*
 * Returns the given log tag, or the fallback "APP_LOG" when the tag is null.
 */
package logging;

public final class LogTagKt {
  public static final String resolveTag(String tag) {
    return defaultTag(tag);
  }

  private static final String defaultTag(String tag) {
    if (tag == null) {
      return "APP_LOG";
    } else {
      return tag;
    }
  }
}
