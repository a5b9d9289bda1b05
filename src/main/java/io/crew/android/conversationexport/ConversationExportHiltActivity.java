/*
 * Hilt base class for the conversation export activity: it lazily builds one
 * ActivityComponentManager and uses its component to inject the activity. The constructor
 * registers a context-available listener, so injection happens once the activity gets its context,
 * and the injected flag limits it to a single call. getDefaultViewModelProviderFactory wraps the
 * superclass factory with Hilt's activity factory.
 */
package io.crew.android.conversationexport;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import app.resources4.BaseActivity;
import app.util2.Casts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class ConversationExportHiltActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    // This is and should always be volatile!
    private volatile ActivityComponentManager activityComponentManager;

    // This does not need to be volatile.
    private boolean injected;

    // This should be a single lock!!!
    private final Object componentLock = new Object();

    ConversationExportHiltActivity() {
        injected = false;
        registerContextListener();
    }

    public final ActivityComponentManager getActivityComponentManager() {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // manager, and the second null check under componentLock stops two threads from each
        // creating one.
        if(activityComponentManager == null) {
            synchronized(componentLock) {
                if(activityComponentManager == null) {
                    activityComponentManager = createComponentManager();
                }
            }
        }
        return activityComponentManager;
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            // generatedComponent() builds the manager on first use, so no prior setup is needed;
            // the cast requires the component to implement ConversationExportActivityInjector.
            final ConversationExportActivityInjector entryPoint = (ConversationExportActivityInjector) generatedComponent();
            entryPoint.injectActivity(Casts.cast(this));
        }
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context ctx) {
                inject();
            }
        });
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super
                .getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getActivityComponentManager().generatedComponent();
    }
}
