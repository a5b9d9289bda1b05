/*
 * Adds Hilt field injection to a fragment whose concrete type is BrowserFragment. Either onAttach
 * overload first creates a context wrapper tied to this fragment and then runs inject(). inject()
 * pulls the component from a lazily built FragmentComponentManager and passes the fragment to
 * BrowserFragmentInjector. getContext and the layout inflater return contexts wrapped with this
 * fragment, and the default view-model factory is wrapped the same way.
 */
package io.crew.files.browser;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class BrowserFragmentBase extends Fragment implements GeneratedComponentManagerHolder {

    private final Object componentLock = new Object();

    /**
     * Created once on first need and then kept, even after super.getContext() goes null.
     */
    private ContextWrapper contextWrapper;

    private volatile FragmentComponentManager componentManager;

    /**
     * Both onAttach overloads call inject(); this flag makes every call after the first a no-op.
     */
    private boolean injected = false;

    BrowserFragmentBase() {
        super();
    }

    BrowserFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public Context getContext() {
        // Returns null only before any attach. Once the wrapper exists, it is returned even when
        // the fragment no longer has a base context.
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Unlike getContext, each call builds a new wrapper around the inflater rather than
        // reusing contextWrapper.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
    }

    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            injected = true;

            BrowserFragmentInjector injector = (BrowserFragmentInjector) generatedComponent();
            injector.inject((BrowserFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @CallSuper
    @MainThread
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // A first attach passes because the wrapper is still null; a later attach to a different
        // activity throws IllegalStateException.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! " +
                "Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
