/*
 * Base activity that lazily builds one Hilt ActivityComponentManager and uses its component to
 * inject the activity once, as soon as a Context becomes available. The constructor registers the
 * context listener, the listener calls injectOnce, and injectOnce fetches the component through
 * getActivityComponent. ViewModel creation goes through Hilt's activity factory, which wraps the
 * superclass default factory.
 */
package io.crew.android.linkedaccounts;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import app.resources4.BaseActivity;
import app.util2.Casts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class LinkedAccountsActivityBase extends BaseActivity implements GeneratedComponentManager<Object> {
  // Generated Component
  private volatile ActivityComponentManager activityComponent;

  // Used to safely create the component.
  private final Object componentLock = new Object();

  // Used to check if the activity was injected.
  private boolean injected = false;

  LinkedAccountsActivityBase() {
    registerContextListener();
  }

  /**
   * Double-checked locking: the volatile field lets later calls skip the lock, and the second null
   * check inside it stops two threads from each creating a manager.
   */
  public final ActivityComponentManager getActivityComponent() {
    if (activityComponent == null) {
      synchronized (componentLock) {
        if (activityComponent == null) {
          activityComponent = createComponentManager();
        }
      }
    }
    return activityComponent;
  }

  /**
   * The flag is set before injecting, so a repeated context callback does nothing; the component
   * is cast to the injector interface to reach injectActivity.
   */
  protected void injectOnce() {
    if (!injected) {
      injected = true;
      ((LinkedAccountsActivityInjector) generatedComponent()).injectActivity(Casts.cast(this));
    }
  }

  private void registerContextListener() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            injectOnce();
          }
        });
  }

  /** Creates the generated {@link ActivityComponentManager} */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return getActivityComponent().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
}
