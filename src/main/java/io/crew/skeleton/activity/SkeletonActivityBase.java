/*
 * Base activity that connects a subclass to a lazily built Hilt activity component and injects it
 * once. The constructor registers a context-available listener that calls inject. inject casts the
 * result of generatedComponent to SkeletonActivityInjector and hands it this activity.
 * generatedComponent goes through getComponentManager, which builds the manager on first use. The
 * default ViewModel factory is wrapped with Hilt's activity factory.
 */
package io.crew.skeleton.activity;

import androidx.lifecycle.ViewModelProvider;

import app.resources4.BaseActivity;
import app.util2.Casts;
import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class SkeletonActivityBase extends BaseActivity implements GeneratedComponentManager<Object> {
    /**
     * Volatile so the unlocked read in getComponentManager sees a fully built manager published by
     * another thread.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentLock = new Object();

    // Flag to ensure that we inject exactly once.
    private boolean injected = false;

    /**
     * Package-private, so only classes in this package can extend it. The listener is registered
     * during construction, so it is in place before the activity's context is delivered.
     */
    SkeletonActivityBase( ) {
        registerContextListener();
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            // Double-checked locking means createComponentManager runs at most once per instance,
            // even with concurrent first callers. Once the field is set, callers skip the lock.
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Injects the Hilt dependencies into this activity, once.
     */
    protected void inject() {
        // The flag is set before the injection call, so any later call returns here even if the
        // first injection threw.
        if (injected) return;
        injected = true;

        ((SkeletonActivityInjector) generatedComponent()).injectActivity(Casts.cast(this));

    }

    /**
     * Injects the dependencies as soon as a context is available.
     */
    private void registerContextListener() {
        addOnContextAvailableListener(
                context -> inject()
        );
    }

    /**
     * Creates the {@link ActivityComponentManager}.
     *
     * <p>Override this method to return a custom manager.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(
                this,
                super.getDefaultViewModelProviderFactory()
        );
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }
}
