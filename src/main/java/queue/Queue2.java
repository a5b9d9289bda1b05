/*
 * Minimal queue contract whose poll may throw IOException or IllegalAccessException.
 */
package queue;

import java.io.IOException;

public interface Queue2<T> {
    void clear();

    boolean isEmpty();

    boolean offer(T value);

    T poll() throws IOException, IllegalAccessException;
}
