/*
 * Adds Hilt field injection to an activity built on BaseActivity. The constructor registers a
 * context-available listener. When that listener fires, inject() asks the lazily built
 * ActivityComponentManager for its component and hands this activity, cast to FilesActivity, to
 * FilesActivityInjector. The same manager backs generatedComponent(), and the default view-model
 * factory is wrapped so view models resolve through Hilt.
 */
package io.crew.files.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import app.resources4.BaseActivity;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Base activity that injects {@link FilesActivity} once a context is available.
 */
public abstract class FilesBaseActivity extends BaseActivity implements GeneratedComponentManagerHolder {

    private final Object componentLock = new Object();

    /**
     * Volatile so the double-checked read in componentManager sees a fully built manager from
     * any thread.
     */
    private volatile ActivityComponentManager componentManager;

    /**
     * Guards inject() so the component injects this activity at most once per instance, even if
     * the listener fires again.
     */
    private boolean injected = false;

    // Hook into injection.
    FilesBaseActivity() {
        registerContextListener();
    }

    @Override
    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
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

            FilesActivityInjector injector = (FilesActivityInjector) generatedComponent();
            // The cast holds only when the runtime object is a FilesActivity; any other subclass
            // fails here with ClassCastException.
            injector.inject((FilesActivity) UnsafeCasts.unsafeCast(this));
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
     * Called once, under componentLock, the first time componentManager() finds no manager.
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
