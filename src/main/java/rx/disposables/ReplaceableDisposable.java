/*
 * Holds one Disposable in an atomic reference and delegates every operation to RxJava's
 * DisposableHelper. set disposes the previous value, while replace does not. Once this container
 * is disposed, both dispose the incoming value and return false.
 */
package rx.disposables;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Atomically updatable Disposable container backed by DisposableHelper.
 */
public final class ReplaceableDisposable
        extends AtomicReference<Disposable>
        implements Disposable {

    public ReplaceableDisposable() {
    }

    public ReplaceableDisposable(Disposable initial) {
        // lazySet is enough here because the object is not yet visible to other threads.
        lazySet(initial);
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return DisposableHelper.isDisposed(get());
    }

    public boolean replace(Disposable d) {
        return DisposableHelper.replace(this, d);
    }

    public boolean set(Disposable d) {
        return DisposableHelper.set(this, d);
    }
}
