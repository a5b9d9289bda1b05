/*
 * Attaches a BaseActivity to its Hilt component. The constructor registers a listener that runs
 * inject once a context is available. inject casts the lazily created component to
 * GoldStarActivityInjector and passes this activity as a GoldStarActivity. The component manager
 * is built once, under a lock.
 */
package io.crew.android.goldstar;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import app.resources4.BaseActivity;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import app.util2.Casts;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class GoldStarHiltActivity extends BaseActivity
        implements GeneratedComponentManager<Object> {

  /**
   * Volatile, so double-checked locking in getActivityComponentManager hands out one fully built
   * manager.
   */
  private volatile ActivityComponentManager activityComponentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  GoldStarHiltActivity() {
    // Registered in the constructor so the listener is in place before any context becomes
    // available.
    registerContextListener();
  }

  public final ActivityComponentManager getActivityComponentManager() {
    if (activityComponentManager == null) {
      synchronized (componentManagerLock) {
        if (activityComponentManager == null) {
          activityComponentManager = createComponentManager();
        }
      }
    }
    return activityComponentManager;
  }

  protected void inject() {
    if (!injected) {
      // Set first, so repeated context callbacks inject only once; an injector that throws is not
      // retried.
      injected = true;
      ((GoldStarActivityInjector) generatedComponent()).inject((GoldStarActivity) Casts.cast(this));
    }
  }

  private void registerContextListener() {
    addOnContextAvailableListener(
            new OnContextAvailableListener() {
              @Override
              public void onContextAvailable(Context context) {
                inject();
              }
            });
  }

  /** Override instead of {@link #getActivityComponentManager()} to customize creation. */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // View models created for this activity go through DefaultViewModelFactories.getActivityFactory, which
    // wraps the default factory.
    return DefaultViewModelFactories.getActivityFactory(
            this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    // Goes through getActivityComponentManager, which creates the manager on the first call.
    return getActivityComponentManager().generatedComponent();
  }
}
