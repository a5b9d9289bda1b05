/*
 * Base fragment that wires Hilt member injection and a Hilt-aware context into the fragment
 * lifecycle. Both onAttach overloads wrap the host context once, then run a single injection
 * through the component held by a lazily built FragmentComponentManager. getContext hands out that
 * same wrapper, layout inflation goes through a fresh wrapper around the inflater, and the default
 * ViewModel factory is routed through Hilt's fragment factory.
 */
package com.garlelia.android.crew.ui.availability;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltBaseFragment extends BaseOnboardingFragment implements GeneratedComponentManager<Object> {
    /**
     * Built once from the attached context and never cleared by this class, so later calls keep
     * getting the first wrapper.
     */
    private ContextWrapper baseContext;
    /**
     * Volatile so that the double-checked lock in getComponentManager hands other threads a fully
     * built manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    private void ensureBaseContext() {
        if (baseContext == null) {
            baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    public Context getContext() {
        // Returns null only while the fragment is unattached and no wrapper exists yet; once a
        // wrapper exists it is returned even if super.getContext() is null.
        if (super.getContext() == null && baseContext == null) {
            return null;
        }
        ensureBaseContext();
        return baseContext;
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper is set up before injection, so getContext already returns it while
        // dependencies are injected.
        ensureBaseContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Each call wraps the inflater in a new context wrapper, so views inflated from it can
        // reach the fragment's component.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking: the unlocked null check skips the lock once built, and the
        // second check inside the lock stops two threads from each creating a manager.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    // Member injection runs only once per instance.
    protected void inject() {
        // The flag is set before the component call, so a second onAttach overload finds it true
        // and skips injection.
        if (!injected) {
            injected = true;
            ((TimesOfDayAvailabilityFragmentInjector) generatedComponent()).inject((TimesOfDayAvailabilityFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If an earlier attach already created the wrapper, its activity must be this same
        // activity; otherwise the check fails with the message below.
        Preconditions.checkState(
                baseContext == null || FragmentComponentManager.findActivity(baseContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                        + " be retained.");
        ensureBaseContext();
        inject();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Protected so subclasses can supply another manager; getComponentManager calls it at most
     * once per instance.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

}
