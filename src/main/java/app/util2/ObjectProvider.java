package app.util2;

/**
 * Fixes T to Object, so callers of get must cast the result.
 */
public interface ObjectProvider extends Provider<Object> {
}
