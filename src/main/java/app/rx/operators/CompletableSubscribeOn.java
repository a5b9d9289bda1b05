/*
 * Subscribes to the source on a scheduler's thread; the source's completion or error then passes
 * straight through to the downstream observer on whichever thread the source signals from.
 */
package app.rx.operators;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Scheduler;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.rxjava3.internal.disposables.SequentialDisposable;

public final class CompletableSubscribeOn extends  Completable
{
    final CompletableSource source;

    final Scheduler scheduler;

    public CompletableSubscribeOn(CompletableSource source, Scheduler scheduler)
    {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    protected void subscribeActual(final CompletableObserver co)
    {
        final SubscribeOnObserver parent = new SubscribeOnObserver(co, source);

        // Downstream gets its Disposable before the work is scheduled, so it can cancel even
        // before the source is subscribed.
        co.onSubscribe(parent);

        Disposable f = scheduler.scheduleDirect(parent);

        // Storing the scheduled task lets dispose cancel it if the subscription has not run yet.
        parent.sequential.replace(f);
    }

    /**
     * Its AtomicReference holds the upstream Disposable, while sequential holds the scheduled
     * task; dispose tears down both.
     */
    static final class SubscribeOnObserver extends AtomicReference<Disposable>
            implements CompletableObserver, Disposable, Runnable
    {

        final CompletableObserver downstream;

        final CompletableSource source;

        final SequentialDisposable sequential;

        SubscribeOnObserver(CompletableObserver downstream, CompletableSource source)
        {
            this.downstream = downstream;
            this.source = source;
            this.sequential = new SequentialDisposable();
        }

        @Override
        public void dispose()
        {
            DisposableHelper.dispose(this);
            sequential.dispose();
        }

        @Override
        public boolean isDisposed()
        {
            // Only the upstream slot is checked; dispose sets it to the disposed marker, so this
            // turns true as soon as dispose is called.
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void onComplete()
        {
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable e)
        {
            downstream.onError(e);
        }

        @Override
        public void onSubscribe(Disposable d)
        {
            // If dispose already ran before the source subscribed, setOnce disposes the incoming
            // Disposable instead of storing it.
            DisposableHelper.setOnce(this, d);
        }

        @Override
        public void run()
        {
            // Runs on the scheduler's thread, which is where the source's subscription work
            // happens.
            source.subscribe(this);
        }
    }
}
