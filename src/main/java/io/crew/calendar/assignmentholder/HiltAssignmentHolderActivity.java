/*
 * Injects AssignmentHolderActivity through Hilt: the constructor registers a context listener, and
 * when a context becomes available the listener calls injectIfNecessary. That method casts the
 * activity component to AssignmentHolderActivityInjector and injects this activity once. The
 * component manager is created lazily under a lock, and default view models go through Hilt's
 * activity factory wrapped around the superclass one.
 */
package io.crew.calendar.assignmentholder;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import app.resources4.BaseActivity;
import app.util2.Casts;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltAssignmentHolderActivity extends BaseActivity implements GeneratedComponentManager<Object> {

  private final Object componentLock = new Object();

  private volatile ActivityComponentManager activityComponentManager;

  public final ActivityComponentManager getActivityComponentManager() {
    // Double-checked: the volatile field lets readers skip the lock once it is set, and the inner
    // check prevents a second manager.
    if (activityComponentManager == null) {
      synchronized (componentLock) {
        if (activityComponentManager == null) {
          activityComponentManager = createActivityComponentManager();
        }
      }
    }
    return activityComponentManager;
  }

  protected ActivityComponentManager createActivityComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return getActivityComponentManager().generatedComponent();
  }

  protected void injectIfNecessary() {
    // A repeat context callback does nothing, since the flag is set before injection runs.
    if (!injected) {
      injected = true;
      ((AssignmentHolderActivityInjector) generatedComponent())
          .injectAssignmentHolderActivity(Casts.<AssignmentHolderActivity>cast(this));
    }
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectIfNecessary();
      }
    });
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  private boolean injected = false;

  HiltAssignmentHolderActivity() {
    super();
    registerContextListener();
  }
}
