package app.api;

/**
 * Adds no members of its own and serves as a named subtype of ApiBase.
 */
public interface CompositeApi extends ApiBase {
}
