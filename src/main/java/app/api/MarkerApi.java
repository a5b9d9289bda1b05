package app.api;

/**
 * Declares no members beyond ApiBase; DefaultMarker is its singleton implementation.
 */
public interface MarkerApi extends ApiBase {
}
