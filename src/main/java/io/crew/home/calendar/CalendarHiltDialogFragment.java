/*
 * Base for a dialog fragment whose dependencies come from a lazily built Hilt fragment component.
 * On attach it wraps the host context with itself. It then casts the component to
 * CalendarFragmentInjector and injects this instance as an HourlyWageDialog at most once. One
 * manager, created by getComponentManager, backs generatedComponent.
 */
package io.crew.home.calendar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import app.util2.Casts;
import app.util2.Checks;
import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class CalendarHiltDialogFragment extends DialogFragment implements GeneratedComponentManager<Object> {
    /**
     * Built lazily from super.getContext() and kept for the instance's lifetime; nothing resets
     * it.
     */
    private ContextWrapper contextWrapper;
    /**
     * Volatile so the lock-free first check in getComponentManager sees a fully built manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    CalendarHiltDialogFragment() {}

    private void initializeContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    public Context getContext() {
        // Null only before any host context or wrapper exists; after the wrapper is built it is
        // returned even if the host context is later null.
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
        // When a wrapper already exists, the activity passed now must be the one it wraps, or the
        // check fails with the given message.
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
        // Checked twice, once inside componentLock, so createComponentManager runs at most once
        // per instance.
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
        // Setting the flag first keeps the two onAttach paths to one injection, and a throwing
        // injection is not retried; the cast needs the runtime class to be HourlyWageDialog.
        if (!injected) {
            injected = true;
            ((CalendarFragmentInjector) generatedComponent()).injectCalendarFragment((HourlyWageDialog) Casts.cast(this));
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
