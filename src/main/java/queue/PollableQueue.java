/*
 * Narrows Queue2 so poll declares no checked exceptions to callers.
 */
package queue;

public interface PollableQueue<T> extends Queue2<T> {
    @Override
    T poll();
}
