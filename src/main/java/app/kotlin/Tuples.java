/*
 * to builds a Pair2 from two values in the given order.
 */
package app.kotlin;

public final class Tuples {
  public static final <A, B> Pair2<A, B> to(A obj, B obj2) {
    return new Pair2<>(obj, obj2);
  }
}
