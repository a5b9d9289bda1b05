package app.api;

/**
 * Marks a request body that the request builders (postRequest, patchRequest ...) send as it is.
 */
public interface ApiBase {
}
