/*
 * Joins the FusionQueue fusion-mode contract with rm.c_2 in one type.
 */
package queue;

public interface FusedQueueSubscription<T> extends FusionQueue<T>, rm.c_2 {
}
