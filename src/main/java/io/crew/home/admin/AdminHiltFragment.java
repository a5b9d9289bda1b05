/*
 * Base for a fragment whose dependencies come from a lazily created Hilt fragment component. On
 * attach it wraps the host context with itself. It then casts the component to
 * AdminFragmentInjector and injects the fragment at most once. getComponentManager builds a single
 * FragmentComponentManager that generatedComponent reuses for the life of the instance, and
 * getContext and onGetLayoutInflater hand out the wrapped contexts.
 */
package io.crew.home.admin;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.util2.Casts;
import app.util2.Checks;
import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class AdminHiltFragment extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Built on first need from super.getContext() and never reset, so every later call reuses it.
     */
    private ContextWrapper contextWrapper;
    /**
     * Volatile so the unlocked null check in getComponentManager sees a fully built manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    AdminHiltFragment() {}

    AdminHiltFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    private void initializeContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    public Context getContext() {
        // Null only while neither a host context nor an earlier wrapper exists; once built, the
        // wrapper is returned even if the host context later becomes null.
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        }
        initializeContext();
        return contextWrapper;
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeContext();
        injectFragment();
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // When a wrapper already exists, the activity passed now must be the one it wraps,
        // otherwise the check fails with the given message.
        Checks.checkArgument(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! "
                + "Hilt Fragments should not be retained.");
        initializeContext();
        injectFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking under componentLock, so createComponentManager runs at most once
        // per instance even with concurrent callers.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected void injectFragment() {
        // The flag is set before injecting, so the second onAttach path skips it and an injection
        // that throws is not retried; the cast works only when this instance is an AdminFragment.
        if (!injected) {
            injected = true;
            ((AdminFragmentInjector) generatedComponent()).injectAdminFragment((AdminFragment) Casts.cast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }
}
