/*
 * Hooks AvailabilityRequestedConfirmationActivity into Hilt. A listener added in the constructor
 * fires when the activity gets a context and injects its members once, through a component taken
 * from a manager built lazily under componentLock. The view-model factory is wrapped so view
 * models can be supplied by the same component.
 */
package com.garlelia.android.crew.ui.availability;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import app.base.IntentOrganizationActivity;
import app.util2.Casts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltAvailabilityRequestedConfirmationActivity extends IntentOrganizationActivity implements GeneratedComponentManager<Object> {
  private final Object componentLock = new Object();

  /**
   * Volatile, so the unlocked null check never sees a half-built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private boolean injected = false;

  HiltAvailabilityRequestedConfirmationActivity() {
    // Runs in the constructor, the earliest point, so the listener exists before creation begins.
    registerOnContextAvailable();
  }

  /**
   * Lazily creates the component manager, using double-checked locking on componentLock.
   */
  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // Rechecked under the lock, so racing threads build only one manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Injects the members of this activity, at most once.
   */
  protected void injectOnce() {
    if (!injected) {
      // Raised before injecting, so an exception here is not retried by a later dispatch.
      injected = true;
      ((AvailabilityRequestedConfirmationInjector) generatedComponent()).injectAvailabilityRequestedConfirmationActivity((AvailabilityRequestedConfirmationActivity) Casts.cast(this));
    }
  }

  /**
   * Creates the component manager for this activity. Called by getComponentManager.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  private void registerOnContextAvailable() {
    this.addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectOnce();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory is passed in as the fallback delegate.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
