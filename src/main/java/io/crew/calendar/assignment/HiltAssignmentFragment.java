/*
 * Gives AssignmentFragment its Hilt injection: attaching wraps the base context for this fragment
 * and then, only once, injects through the component cast to AssignmentFragmentInjector. Both
 * getContext and the layout inflater expose wrapped contexts. The lazily created component manager
 * is shared by generatedComponent and injection. Default view models are produced by Hilt's
 * fragment factory, which falls back to the superclass factory.
 */
package io.crew.calendar.assignment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import app.util2.Casts;
import app.util2.Checks;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltAssignmentFragment extends Fragment implements GeneratedComponentManager<Object> {

  private final Object componentLock = new Object();

  private ContextWrapper contextWrapper;

  private volatile FragmentComponentManager componentManager;

  private void initializeContextWrapper() {
    // The wrapper is made once and reused; later attaches keep the first one, which
    // onAttach(Activity) then checks against the new activity.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public Context getContext() {
    // With no base context and no wrapper yet, null is returned; once the wrapper exists it is
    // returned even if the base context is gone.
    if (super.getContext() == null && contextWrapper == null) {
      return null;
    }
    initializeContextWrapper();
    return contextWrapper;
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeContextWrapper();
    injectIfNecessary();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The superclass inflater is rewrapped so views inflated from it reach this fragment's
    // component.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  protected void injectIfNecessary() {
    // Both onAttach overloads call this; the flag makes any later call a no-op.
    if (!injected) {
      injected = true;
      ((AssignmentFragmentInjector) generatedComponent())
          .injectAssignmentFragment(Casts.<AssignmentFragment>cast(this));
    }
  }

  private boolean injected = false;

  HiltAssignmentFragment() {
    super();
  }

  HiltAssignmentFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Make sure the ContextWrapper wasn't created in a different Activity.
    ContextWrapper wrapper = contextWrapper;
    // Rejects reattaching to a different activity than the one the wrapper was built for.
    Checks.checkArgument(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeContextWrapper();
    injectIfNecessary();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
