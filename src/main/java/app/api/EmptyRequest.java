package app.api;

/**
 * <p>Denotes an empty API request body.</p>
 */
public final class EmptyRequest implements ApiBase {
}
