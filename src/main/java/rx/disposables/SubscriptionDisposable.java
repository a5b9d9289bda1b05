/*
 * Wraps a kj.e_2 and calls cancel on it at most once, on the first dispose. A null reference means
 * disposed, so constructing with null gives an already-disposed instance.
 */
package rx.disposables;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A Disposable that cancels its wrapped action once when disposed.
 */
public final class SubscriptionDisposable extends AtomicReference<kj.e_2> implements Disposable {

    public SubscriptionDisposable(kj.e_2 subscription) {
        super(subscription);
    }

    @Override
    public void dispose() {
        if (get() != null) {
            // getAndSet hands the non-null value to only one of several racing callers, so only
            // that caller cancels.
            kj.e_2 subscription = getAndSet(null);
            if (subscription != null) {
                try {
                    subscription.cancel();
                } catch (Exception ex) {
                    jj.b.b(ex);
                    ck.a_2.q(ex);
                }
            }
        }
    }

    @Override
    public boolean isDisposed() {
        return get() == null;
    }
}
