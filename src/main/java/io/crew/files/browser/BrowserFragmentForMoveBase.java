/*
 * Extends BrowserFragment with its own Hilt wiring for the move variant, keeping private wrapper
 * and injected state separate from the parent's. Its inject() overrides the inherited one. It
 * fetches the component through the GeneratedComponentManagerHolder interface and passes the
 * fragment to BrowserFragmentForMoveInjector as a BrowserFragmentForMove. Attach and context
 * handling follow the parent: wrap first, then inject once.
 */
package io.crew.files.browser;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;

public abstract class BrowserFragmentForMoveBase extends BrowserFragment {

    private ContextWrapper contextWrapper;

    private boolean injected = false;

    @Override
    public Context getContext() {
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            // super.getContext() calls the parent class's getContext, so this wrapper is built
            // over whatever that returns.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @CallSuper
    @Override
    public void onAttach(Context context) {
        // The parent's onAttach calls inject() virtually, which lands in the override below. The
        // call that follows is then skipped by injected.
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Builds a fresh wrapper on every call, layered over the inflater the parent returns.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
    }

    @Override
    protected void inject() {
        if (!injected) {
            injected = true;

            // Only a BrowserFragmentForMove instance passes the second cast, and the component
            // must implement BrowserFragmentForMoveInjector.
            BrowserFragmentForMoveInjector injector = (BrowserFragmentForMoveInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent();
            injector.inject((BrowserFragmentForMove) UnsafeCasts.unsafeCast(this));
        }
    }

    @CallSuper
    @MainThread
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // Throws IllegalStateException when a wrapper already exists for another activity.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! " +
                "Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }
}
