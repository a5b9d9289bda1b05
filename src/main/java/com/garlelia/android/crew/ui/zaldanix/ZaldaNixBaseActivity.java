/*
 * Base activity that injects its own members through a Hilt component. The constructor registers a
 * context listener, which calls injectMembers once the context exists. injectMembers asks
 * generatedComponent for the component of the lazily built ActivityComponentManager and casts it
 * to ZaldaNixActivityInjector. The injected flag limits injection to one run, and the lock guards
 * creation of the component manager. View models get the Hilt activity factory, which wraps the
 * default one.
 */
package com.garlelia.android.crew.ui.zaldanix;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import app.base.ScopedActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class ZaldaNixBaseActivity extends ScopedActivity implements
        GeneratedComponentManager<Object> {
    /**
     * Volatile so that a manager written under the lock is seen by threads taking the unlocked
     * fast path in getComponentManager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    ZaldaNixBaseActivity() {
        registerContextListener();
    }

    /**
     * Returns the {@link ActivityComponentManager}, creating it on first use.
     */
    public final ActivityComponentManager getComponentManager() {
        // The outer check skips locking once the manager exists. The inner check stops two threads
        // that both saw null from each creating a manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Injects the activity's members, at most once.
     */
    protected void injectMembers() {
        if (!injected) {
            // The flag is set before injecting, so a re-entrant call during injection does
            // nothing.
            injected = true;
            // The cast only holds if the generated component implements
            // ZaldaNixActivityInjector.
            ZaldaNixActivityInjector injector = (ZaldaNixActivityInjector) generatedComponent();
            injector.inject(UnsafeCasts.<ZaldaNixActivity>unsafeCast(this));
        }
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(@NonNull Context context) {
                injectMembers();
            }
        });
    }

    /**
     * Creates the {@link ActivityComponentManager} for this activity.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    /**
     * Wraps the default factory with Hilt's view model factory.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }
}
