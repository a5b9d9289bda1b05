/*
 * Base activity that injects OrganizationShiftRequestActivity once its context exists. The
 * constructor registers a context listener that calls inject(). inject() runs at most once: it
 * casts the activity component to OrganizationShiftRequestActivity_GeneratedInjector and fills the
 * subclass. The component comes from an ActivityComponentManager that is built lazily under a lock
 * and then shared by every generatedComponent() call. The default ViewModel factory is wrapped by
 * Hilt's activity factory.
 */
package io.crew.calendar.organizationshiftrequest;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import app.resources4.BaseActivity;
import app.util2.Casts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_OrganizationShiftRequestActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    /**
     * Volatile so the double-checked lock in componentManager() lets other threads see the manager
     * only once it is fully built.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();
    /**
     * Set to true before the inject call, so a repeated context callback skips injection.
     */
    private boolean injected = false;

    Hilt_OrganizationShiftRequestActivity() {
        // Registered in the constructor, before any context exists, so the listener is already in
        // place when the context arrives.
        registerContextListener();
    }

    public final ActivityComponentManager componentManager() {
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
            ((OrganizationShiftRequestActivity_GeneratedInjector) generatedComponent())
                .inject((OrganizationShiftRequestActivity) Casts.cast(this));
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

    /**
     * Protected so a subclass can return a different manager; componentManager() calls it at most
     * once because of the lock.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
