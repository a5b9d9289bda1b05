package app.util2;

/**
 * Single-method supplier that returns a T from get.
 */
public interface Provider<T> {
    T get();
}
