/*
 * Holds one shared instance; the private constructor blocks any other instance.
 */
package app.kotlin;

public final class EmptyMarker {
  public static final EmptyMarker INSTANCE = new EmptyMarker();

  private EmptyMarker() {
  }
}
