/*
 * Wires Hilt dependency injection into a profile activity. The constructor registers a listener,
 * so once a context is available, inject casts the lazily built ActivityComponentManager's
 * component to ProfileActivityInjector and injects this activity. The activity must be a
 * ProfileActivity, or the cast throws. The injected flag limits injection to one run per instance,
 * and the default ViewModel factory is wrapped with Hilt's activity factory.
 */
package com.garlelia.android.crew.profile;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import app.base.UserActivity;

import app.util2.Casts;
import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class ProfileBaseActivity extends UserActivity implements GeneratedComponentManager<Object> {

    /**
     * Volatile, together with the lock below, gives double-checked creation, so concurrent callers
     * share one manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    /**
     * Package-private, so only subclasses in this package can extend it.
     */
    ProfileBaseActivity() {
        registerContextListener();
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((ProfileActivityInjector) generatedComponent())
                    .injectProfileActivity((ProfileActivity) Casts.cast(this));
        }
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }
}
