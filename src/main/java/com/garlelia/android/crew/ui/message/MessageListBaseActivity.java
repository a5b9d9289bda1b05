/*
 * Sets up Hilt field injection for MessageListActivity. The constructor registers a context
 * listener, so the fields are injected once when a context becomes available. The component comes
 * from an ActivityComponentManager that is created lazily on first request. The default ViewModel
 * factory is Hilt's activity factory wrapped around the superclass factory.
 */
package com.garlelia.android.crew.ui.message;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import app.base.ParentEntityActivity;
import app.util2.Casts;
import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class MessageListBaseActivity extends ParentEntityActivity implements GeneratedComponentManager<Object> {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  MessageListBaseActivity() {
    registerContextListener();
  }

  public final ActivityComponentManager getActivityComponentManager() {
    // Double-checked locking: the volatile field lets the unlocked read see a fully built manager,
    // and the second check under the lock stops two threads from each creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void injectActivityOnce() {
    if (!injected) {
      // The flag is set before injecting, so a second context callback, or a call made during
      // injection, does nothing.
      injected = true;
      ((MessageListActivityInjector) generatedComponent()).injectActivity((MessageListActivity) Casts.cast(this));
    }
  }

  // Injects the activity's fields as soon as a context becomes available.
  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        MessageListBaseActivity.this.injectActivityOnce();
      }
    });
  }

  /**
   * Subclasses may override this to supply another manager; it runs at most once, under the lock.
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
    return getActivityComponentManager().generatedComponent();
  }
}
