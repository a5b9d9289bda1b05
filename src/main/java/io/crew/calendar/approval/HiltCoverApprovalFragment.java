/*
 * Sets up Hilt injection for CoverApprovalFragment: on attach it wraps the host context, then
 * casts the fragment component to CoverApprovalFragmentInjector and injects the fragment once.
 * getContext and onGetLayoutInflater return wrappers bound to this fragment, so inflated views
 * resolve through it too. The component manager is built lazily, once, under a lock. View models
 * come from Hilt's fragment factory layered over the default one.
 */
package io.crew.calendar.approval;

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

public abstract class HiltCoverApprovalFragment extends Fragment implements GeneratedComponentManager<Object> {

  private final Object componentLock = new Object();

  private ContextWrapper contextWrapper;

  private volatile FragmentComponentManager componentManager;

  private void initializeContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public Context getContext() {
    // Before attach both are null, so null is returned instead of wrapping a missing base context.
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
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /**
   * Double-checked locking: the volatile read skips the lock once the field is set, and the
   * recheck inside stops two threads from each creating a manager.
   */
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
    // injected is set before the cast, so an injection that throws is not retried by a later
    // attach.
    if (!injected) {
      injected = true;
      ((CoverApprovalFragmentInjector) generatedComponent())
          .injectCoverApprovalFragment(Casts.<CoverApprovalFragment>cast(this));
    }
  }

  private boolean injected = false;

  HiltCoverApprovalFragment() {
    super();
  }

  HiltCoverApprovalFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Make sure the ContextWrapper wasn't created in a different Activity.
    ContextWrapper wrapper = contextWrapper;
    // A wrapper kept from an earlier attach must point to this same activity; a different activity
    // makes the condition false and reports a retained fragment.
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
