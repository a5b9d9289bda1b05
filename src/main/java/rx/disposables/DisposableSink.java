/*
 * A single-method sink that accepts a Disposable; it works as a lambda target.
 */
package rx.disposables;

import io.reactivex.disposables.Disposable;

/**
 * Accepts a Disposable.
 */
public interface DisposableSink {
    void add(Disposable disposable);
}
