/*
 * Shared singleton MarkerApi with no behavior; the private constructor means INSTANCE is the only
 * object.
 */
package app.api;

public final class DefaultMarker implements MarkerApi {
  public static final DefaultMarker INSTANCE = new DefaultMarker();

  private DefaultMarker() {
  }
}
