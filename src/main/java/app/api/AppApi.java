/*
 * Marker interface that inherits ApiBase's members and declares none of its own.
 */
package app.api;

public interface AppApi extends ApiBase {
}
