/*
 * Base activity that runs Hilt member injection for the user availability screen. The constructor
 * registers a listener that calls inject once the activity's context becomes available. inject
 * asks the lazily created ActivityComponentManager for the generated component, casts it to
 * UserAvailabilityActivityInjector and hands over this instance. The default ViewModel factory is
 * routed through Hilt's activity factory.
 */
package com.garlelia.android.crew.ui.availability;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import app.base.PermissionActivity;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class UserAvailabilityActivityBase extends PermissionActivity implements GeneratedComponentManager<Object> {
    /**
     * Volatile so that the double-checked lock below hands other threads a fully constructed
     * manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    /**
     * Package-private, so only classes in this package can extend it; registering here puts the
     * listener in place before any context callback can fire.
     */
    UserAvailabilityActivityBase() {
        super();
        registerOnContextAvailableListener();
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

    // Member injection runs only once per instance.
    protected void inject() {
        // The flag is set before the component call, so a repeated context callback does nothing.
        if (!injected) {
            injected = true;
            ((UserAvailabilityActivityInjector) generatedComponent()).injectUserAvailabilityActivity((UserAvailabilityActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    private void registerOnContextAvailableListener() {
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
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }
}
