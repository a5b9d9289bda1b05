/*
 * Boolean test on a value, declared together with the ej.f_2 contract.
 */
package queue;

public interface Predicate2<T> extends ej.f_2<T> {
    boolean test(final T value);
}
