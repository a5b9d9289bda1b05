/*
 * Base activity that gives the entity detail screen its Hilt dependency injection. The constructor
 * registers a listener, so that once a context is available inject() fetches the generated
 * activity component and passes this activity to it as an EntityDetailActivityInjector. The
 * component manager is created lazily under double-checked locking and then shared. The default
 * view model factory is wrapped with Hilt's activity factory.
 */
package io.crew.android.details;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import app.resources4.BaseActivity;

public abstract class HiltEntityDetailActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    /**
     * volatile so the unlocked read in getActivityComponentManager sees a fully built manager.
     */
    private volatile ActivityComponentManager activityComponentManager;

    private final Object componentManagerLock = new Object();
    /**
     * Set before injecting, so repeated calls to inject() do nothing.
     */
    private boolean injected = false;

    HiltEntityDetailActivity() {
        super();
        registerContextListener();
    }

    /**
     * Provides access to the Hilt activity component manager.
     */
    public final ActivityComponentManager getActivityComponentManager() {
        if (activityComponentManager == null) {
            synchronized (componentManagerLock) {
                if (activityComponentManager == null) {
                    // The second null check inside the lock stops two threads from each creating a
                    // manager.
                    activityComponentManager = createActivityComponentManager();
                }
            }
        }
        return activityComponentManager;
    }

    /**
     * Creates the Hilt activity component manager.
     */
    protected ActivityComponentManager createActivityComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getActivityComponentManager().generatedComponent();
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            // The cast relies on the generated component implementing
            // EntityDetailActivityInjector; if it does not, a ClassCastException is thrown.
            EntityDetailActivityInjector injector = (EntityDetailActivityInjector) generatedComponent();
            injector.inject(UnsafeCasts.<EntityDetailActivity>unsafeCast(this));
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

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
