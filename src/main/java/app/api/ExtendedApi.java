/*
 * Marker interface that adds nothing beyond what ApiBase declares.
 */
package app.api;

public interface ExtendedApi extends ApiBase {}
