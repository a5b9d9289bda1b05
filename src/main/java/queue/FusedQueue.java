/*
 * Joins the FusionQueue fusion-mode contract with ij.c_2 in one type.
 */
package queue;

public interface FusedQueue<T> extends FusionQueue<T>, ij.c_2 {
}
