/*
 * Hooks MinMaxHoursAvailabilityFragment into Hilt on top of BaseOnboardingFragment. On attach the
 * host context is wrapped once and the fragment's members are injected once through
 * MinMaxHoursAvailabilityInjector, from a component whose manager is built lazily under
 * componentLock. getContext, the layout inflater and the view-model factory are replaced by
 * Hilt-aware versions reaching that component.
 */
package com.garlelia.android.crew.ui.availability;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import app.util2.Casts;
import app.util2.Checks;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltMinMaxHoursAvailabilityFragment extends BaseOnboardingFragment implements GeneratedComponentManager<Object> {
  private final Object componentLock = new Object();

  /**
   * Volatile, so the unlocked null check never sees a half-built manager.
   */
  private volatile FragmentComponentManager componentManager;

  /**
   * Created once, then kept and returned by later getContext calls, even after detach.
   */
  private ContextWrapper contextWrapper;

  private boolean injected = false;

  private void injectContext() {
    if (contextWrapper == null) {
      // Uses super.getContext, since this class's getContext calls injectContext and would loop.
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Rejects a re-attach to a different activity.
    Checks.checkArgument(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    // Each onAttach overload runs these calls; the wrapper null check and the injected flag turn a
    // repeat into a no-op.
    injectContext();
    injectFragment();
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    injectContext();
    injectFragment();
  }

  @Override
  public Context getContext() {
    // Both null means no attach yet, so null is returned; a kept wrapper outlives the host
    // context.
    if (super.getContext() == null && contextWrapper == null) {
      return null;
    }
    injectContext();
    return contextWrapper;
  }

  /**
   * Lazily creates the component manager, using double-checked locking on componentLock.
   */
  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // Rechecked inside the lock, so two threads passing the outer check still create one
        // manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Injects the members of this fragment, at most once.
   */
  protected void injectFragment() {
    if (!injected) {
      // Raised before the inject call, so a failure here is not retried by a later attach.
      injected = true;
      ((MinMaxHoursAvailabilityInjector) generatedComponent()).injectMinMaxHoursAvailabilityFragment((MinMaxHoursAvailabilityFragment) Casts.cast(this));
    }
  }

  /**
   * Creates the component manager for this fragment. Called by getComponentManager.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory, which serves as the delegate.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
