package app.rx.operators;

import ej.Completable;
import ej.CompletableObserver;

import ij.Disposable;
import ij.Disposables;

/**
 * Runs the action on the subscribing thread, once per subscription.
 */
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
        Disposable d = Disposables.b();
        // Handed over before running, so a dispose during run() suppresses onComplete or onError.
        s.onSubscribe(d);
        try {
            action.run();
        } catch (Throwable e) {
            jj.b.b(e);
            if (!d.isDisposed()) {
                s.onError(e);
            } else {
                ck.a_2.q(e);
            }
            return;
        }

        if (!d.isDisposed()) {
            s.onComplete();
        }
    }
}
