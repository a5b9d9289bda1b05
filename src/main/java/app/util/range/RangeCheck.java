/*
 * A ClosedRange of comparable values that adds isOrdered, a test on two values, and redeclares
 * isEmpty.
 */
package app.util.range;

public interface RangeCheck<T extends Comparable<? super T>> extends ClosedRange<T> {
    boolean isOrdered(T t, T t2);

    @Override // app.util.range.ClosedRange
    boolean isEmpty();
}
