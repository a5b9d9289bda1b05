/*
 * getCurrentVersion builds a new Version2 from the fixed parts 1, 7 and 20 on each call; INSTANCE
 * holds no state.
 */
package app.kotlin;

final class VersionConstants {
  public static final VersionConstants INSTANCE = new VersionConstants();

  private VersionConstants() {
  }

  public static final Version2 getCurrentVersion() {
    return new Version2(1, 7, 20);
  }
}
