/*
 * Hilt base for CalendarCoverageActivity: registering a context-available listener in the
 * constructor means injection runs when the activity first gets a context, not at construction.
 * Injection casts the generated activity component to CalendarCoverageActivityInjector and injects
 * this activity a single time. generatedComponent reads from an activity component manager built
 * once under componentLock, and view models use Hilt's activity factory over the default.
 */
package io.crew.calendar.coverage;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import app.resources4.BaseActivity;
import app.util2.Casts;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltCalendarCoverageActivity extends BaseActivity implements GeneratedComponentManager<Object> {

  private final Object componentLock = new Object();

  private volatile ActivityComponentManager activityComponentManager;

  public final ActivityComponentManager getActivityComponentManager() {
    // The volatile field plus the recheck under the lock make createActivityComponentManager run
    // at most once, even with concurrent callers.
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
    // Because injected is set first, later callbacks, or a throwing cast, never trigger a second
    // injection.
    if (!injected) {
      injected = true;
      ((CalendarCoverageActivityInjector) generatedComponent())
          .injectCalendarCoverageActivity(Casts.<CalendarCoverageActivity>cast(this));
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

  HiltCalendarCoverageActivity() {
    super();
    registerContextListener();
  }
}
