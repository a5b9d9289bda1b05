/*
 * Base activity that injects CalendarTodayActivity once its context is available. The constructor
 * adds a context listener, and that listener calls inject(). On its first call, inject() casts the
 * activity component to CalendarTodayActivity_GeneratedInjector and fills the subclass.
 * componentManager() creates the ActivityComponentManager lazily under a lock, and
 * generatedComponent() reads the component through it. The default ViewModel factory is wrapped by
 * Hilt's activity factory.
 */
package io.crew.calendar.today;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import app.resources4.BaseActivity;
import app.util2.Casts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_CalendarTodayActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    /**
     * Volatile so that, with the lock, a manager published by one thread is seen fully built by
     * the others.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();
    /**
     * Turned on before the inject call, so later context callbacks do nothing.
     */
    private boolean injected = false;

    Hilt_CalendarTodayActivity() {
        // Listener must be added in the constructor so it is present before the context becomes
        // available.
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
            ((CalendarTodayActivity_GeneratedInjector) generatedComponent())
                .inject((CalendarTodayActivity) Casts.cast(this));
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
     * Protected so a subclass can supply another manager; componentManager() calls it at most
     * once.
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
