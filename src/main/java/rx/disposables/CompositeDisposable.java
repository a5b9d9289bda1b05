/*
 * A container that collects disposables and disposes all of them at once, after which it stays
 * disposed. A volatile flag gives a lock-free fast path. Every list change happens under the
 * object's monitor after the flag is rechecked. Once the container is disposed, add disposes its
 * argument and returns false, while remove and delete return false.
 */
package rx.disposables;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * A disposable container that holds onto multiple other Disposables in a list.
 */
public final class CompositeDisposable implements Disposable, DisposableContainer {

    /**
     * Null until the first successful add and null again after dispose; it is only touched while
     * holding this object's lock.
     */
    List<Disposable> disposables;

    volatile boolean disposed;

    public CompositeDisposable() {
    }

    @Override
    public boolean add(Disposable d) {
        mj.b.e(d, "d is null");
        if (!disposed) {
            synchronized (this) {
                // Rechecked under the lock because dispose may have run on another thread after
                // the first check.
                if (!disposed) {
                    List<Disposable> ds = disposables;
                    if (ds == null) {
                        ds = new LinkedList<Disposable>();
                        disposables = ds;
                    }
                    ds.add(d);
                    return true;
                }
            }
        }
        // Reached only once the container is disposed, so the argument is disposed instead of
        // kept.
        d.dispose();
        return false;
    }

    @Override
    public boolean delete(Disposable d) {
        // Disposes only what remove actually found, so a disposable held elsewhere is left alone.
        if (remove(d)) {
            d.dispose();
            return true;
        }
        return false;
    }

    @Override
    public boolean remove(Disposable d) {
        mj.b.e(d, "Disposable item is null");
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            }

            List<Disposable> ds = disposables;
            if (ds == null || !ds.remove(d)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        List<Disposable> ds;
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            ds = disposables;
            // The flag is set and the list detached in one locked step, so a racing add sees
            // disposed and each item is disposed once.
            disposables = null;
        }
        // Runs outside the lock, so other threads are not blocked while the dispose calls run.
        disposeAll(ds);
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    /**
     * Helper method to dispose all Disposables in the given list.
     *
     * @param toDispose the list of disposables to dispose
     */
    void disposeAll(List<Disposable> toDispose) {
        if (toDispose == null) {
            return;
        }
        List<Throwable> errors = null;
        // Keeps going after a failure: with three items where the second throws, the first and
        // third are still disposed.
        for (Disposable o : toDispose) {
            try {
                o.dispose();
            } catch (Throwable ex) {
                jj.b.b(ex);
                if (errors == null) {
                    errors = new ArrayList<Throwable>();
                }
                errors.add(ex);
            }
        }
        if (errors != null) {
            // A single error goes to zj.e_2.d and its result is thrown; two or more errors go to
            // jj.a_2 together.
            if (errors.size() == 1) {
                throw zj.e_2.d(errors.get(0));
            }
            throw new jj.a_2(errors);
        }
    }
}
