/*
 * Base activity that injects its own members through a Hilt activity component. The constructor
 * registers a context-available listener. When that listener fires, inject() builds the component
 * manager lazily, casts its generated component to TaskActivityInjector and injects this activity
 * as a TaskActivity, at most once per instance. The default ViewModel factory is also passed
 * through DefaultViewModelFactories, with super's factory as input.
 */
package io.crew.tasks.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import app.resources4.BaseActivity;
import app.util2.Casts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltTaskActivity
        extends BaseActivity implements GeneratedComponentManager<Object> {
  /**
   * Volatile so that a thread that reads it as non-null in the double-checked getter also sees a
   * fully built manager.
   */
  private volatile ActivityComponentManager componentManager;
  private final Object componentLock = new Object();
  private boolean injected = false;

  HiltTaskActivity() {
    registerInjectionListener();
  }

  // Lazily creates the component manager with double-checked locking.
  public final ActivityComponentManager getComponentManager() {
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
    // The flag is set before the injection call, so if that call throws, later calls do not retry
    // it.
    if (!injected) {
      injected = true;
      ((TaskActivityInjector) generatedComponent()).injectTaskActivity(Casts.cast(this));
    }
  }

  // Injects the activity's members once a context becomes available.
  private void registerInjectionListener() {
    addOnContextAvailableListener(
            new OnContextAvailableListener() {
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
