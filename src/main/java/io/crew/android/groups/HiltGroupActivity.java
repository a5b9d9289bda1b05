package io.crew.android.groups;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import app.resources4.BaseActivity;
import app.util2.Casts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Hilt base class for {@link GroupActivity}: creates the component manager and injects the
 * activity once a context is available.
 */
public abstract class HiltGroupActivity
        extends BaseActivity
        implements GeneratedComponentManager<Object> {

    /**
     * Volatile is needed for the double-checked read in getComponentManager to see a fully built
     * manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();

    /**
     * Returns the generated ComponentManager for this Activity that may hold a Component.
     *
     * @return the generated ComponentManager.
     */
    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking: the lock is taken only while the manager is still null, and only
        // one manager is ever created.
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
     * The flag is set before injecting, so a repeated context callback or a re-entrant call does
     * not inject again; a failed injection is not retried.
     */
    private boolean injected = false;
    protected void injectActivity() {
        if (!injected) {
            injected = true;
            // Throws ClassCastException if the component does not implement GroupActivityInjector.
            GroupActivityInjector injectorCache = (GroupActivityInjector) generatedComponent();
            GroupActivity activity = Casts.cast(this);
            injectorCache.injectGroupActivity(activity);
        }
    }

    /**
     * Injects the Activity as soon as a context is available.
     */
    private void registerContextListener() {
        // Injection waits for a context, so injected fields are unset in the constructor and until
        // this callback runs.
        addOnContextAvailableListener(
            new OnContextAvailableListener() {
                @Override
                public void onContextAvailable(Context context) {
                    injectActivity();
                }
            });
    }

    /**
     * Method used to allow customizations of the ComponentManager.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    /**
     * Returns the generated component used to inject dependencies to the Activity.
     *
     * @return the generated component
     */
    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Registering here puts the listener in place before any context can become available; the
     * constructor is package-private.
     */
    HiltGroupActivity() {
        registerContextListener();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed in as the fallback for the wrapping factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

}
