/*
 * A Completable that runs a Runnable on the subscribing thread, then signals completion or the
 * error, unless the observer disposed meanwhile.
 */
package app.rx.operators;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableObserver;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public final class CompletableFromRunnable extends Completable
{
    final Runnable action;

    public CompletableFromRunnable(Runnable action)
    {
        this.action = action;
    }

    @Override
    protected void subscribeActual(CompletableObserver s)
    {
        Disposable d = Disposable.empty();
        // Handing over the Disposable first lets the observer dispose before or during the run.
        s.onSubscribe(d);
        try {
            action.run();
        } catch (Throwable e) {
            // Fatal errors are rethrown rather than delivered.
            Exceptions.throwIfFatal(e);
            if (!d.isDisposed()) {
                s.onError(e);
            } else {
                // After disposal the error goes to the global handler instead of being dropped.
                RxJavaPlugins.onError(e);
            }
            return;
        }

        if (!d.isDisposed()) {
            s.onComplete();
        }
    }
}
