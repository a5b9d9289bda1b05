/*
 * Base for the home activity that receives its dependencies from a lazily built Hilt activity
 * component. The constructor registers a context-available listener, so injection is triggered
 * when the activity's context becomes available. A flag keeps that injection to a single run.
 * getComponentManager creates one ActivityComponentManager that generatedComponent reuses.
 */
package io.crew.home.home;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import app.util2.Casts;
import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import app.resources4.BaseActivity;

public abstract class HomeActivityBase extends BaseActivity implements GeneratedComponentManager<Object> {
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    HomeActivityBase() {
        // Registering in the constructor puts the listener in place before the activity's context
        // becomes available.
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectActivity();
            }
        });
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked against the volatile field under componentLock, so the manager is created
        // at most once per instance.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected void injectActivity() {
        // Guarded so a repeated context callback does not inject twice; the cast requires the
        // runtime class to be HomeActivity2.
        if (!injected) {
            injected = true;
            ((HomeActivityInjector) generatedComponent()).injectHomeActivity((HomeActivity2) Casts.cast(this));
        }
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
