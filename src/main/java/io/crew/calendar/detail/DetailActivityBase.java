/*
 * Connects the detail activity to Hilt: the constructor registers a listener that runs inject()
 * once a context exists, and inject() takes the activity component from a lazily built manager to
 * fill the subclass's fields. The same component also backs the default view model factory.
 */
package io.crew.calendar.detail;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import app.resources4.BaseActivity;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class DetailActivityBase extends BaseActivity implements
    GeneratedComponentManagerHolder {
  /**
   * Volatile so the unlocked first check in componentManager() only ever sees a fully built
   * manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Set before the injector call, so inject() injects at most once.
   */
  private boolean injected = false;

  DetailActivityBase() {
    super();
    addContextListener();
  }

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
    // The component must implement DetailActivityInjector and this object must be a
    // DetailActivity, or the casts fail.
    if (!injected) {
      injected = true;
      ((DetailActivityInjector) this.generatedComponent()).injectActivity((DetailActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  private void addContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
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
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt view models get injected dependencies; any others use the default factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
