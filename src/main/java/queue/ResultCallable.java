/*
 * Callable whose call declares no checked exception, so callers need not catch.
 */
package queue;

import java.util.concurrent.Callable;

public interface ResultCallable<T> extends Callable<T> {
    @Override
    T call();
}
