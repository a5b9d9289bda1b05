/*
 * Exposes create, which yields an ej.e_2 over the element type T.
 */
package queue;

public interface SourceSupplier<T> {
    ej.e_2<T> create();
}
