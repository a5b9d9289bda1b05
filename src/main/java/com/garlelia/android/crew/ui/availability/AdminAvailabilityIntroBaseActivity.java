/*
 * Base activity that injects dependencies into an AdminAvailabilityIntroActivity through a lazily
 * built Hilt component. The constructor registers a context-available listener, which calls
 * injectAdminAvailabilityIntro. That method casts the generated component to
 * AdminAvailabilityIntroInjector and injects this instance once. The component manager is created
 * on first use with double-checked locking, and the default view model factory is wrapped for
 * Hilt.
 */
package com.garlelia.android.crew.ui.availability;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import app.base.OrganizationPermissionActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class AdminAvailabilityIntroBaseActivity extends OrganizationPermissionActivity implements GeneratedComponentManagerHolder {
  private boolean injected;

  private void registerInjectionListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectAdminAvailabilityIntro();
      }
    });
  }

  private final Object componentLock = new Object();

  /**
   * volatile makes the manager written inside the lock visible to threads that read it without
   * locking.
   */
  private volatile ActivityComponentManager componentManager;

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

  /**
   * Creates the component manager. This method can be overridden to return a custom
   * {@link ActivityComponentManager}.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /**
   * Because of the cast here, the running instance must be an AdminAvailabilityIntroActivity.
   */
  protected void injectAdminAvailabilityIntro() {
    // The flag is set before injecting, so a repeated context-available callback does nothing.
    if (!injected) {
      injected = true;
      ((AdminAvailabilityIntroInjector) generatedComponent()).injectAdminAvailabilityIntroActivity((AdminAvailabilityIntroActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  AdminAvailabilityIntroBaseActivity() {
    registerInjectionListener();
  }
}
