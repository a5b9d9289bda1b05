/*
 * Base fragment for the membership picker that supplies a Hilt-wrapped Context, inflater and
 * ViewModel factory, and injects the fragment once on attach. Both onAttach overloads cache a
 * context wrapper built from the host context and then call injectFragment. injectFragment
 * resolves the lazily created component manager and casts its component to
 * MembershipPickerFragmentInjector.
 */
package io.crew.android.membershippicker;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.util2.Casts;
import app.util2.Checks;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class MembershipPickerFragmentBase extends Fragment implements
    GeneratedComponentManager<Object> {
  // The ContextWrapper for this Fragment. This will be null if the base Context has not been set yet.
  private ContextWrapper contextWrapper;
  // Generated Component
  private volatile FragmentComponentManager componentManager;
  // Used to safely create the component.
  private final Object componentLock = new Object();
  // Used to check if the fragment was injected.
  private boolean injected = false;

  /**
   * Builds the wrapper only when it is first needed; the field is never reset, so later calls keep
   * the first wrapper.
   */
  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public Context getContext() {
    // Returns null only when there is neither a base context nor a cached wrapper; once a wrapper
    // exists, it is returned even if super.getContext() has become null.
    if (super.getContext() == null && contextWrapper == null) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    injectFragment();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Wrap the base LayoutInflater's context and create a new LayoutInflater from it.
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Wraps the inflater's context on every call, so inflated views get the Hilt wrapper as their
    // context.
    return inflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  MembershipPickerFragmentBase() {
  }

  /**
   * Double-checked locking: the volatile read skips the lock once the manager exists, and the
   * inner check stops two threads from creating two managers.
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

  /**
   * The flag is set before injecting, so a second attach callback returns at once instead of
   * injecting again.
   */
  protected void injectFragment() {
    if (!injected) {
      injected = true;
      ((MembershipPickerFragmentInjector) generatedComponent()).injectFragment(Casts.cast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  MembershipPickerFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  @MainThread
  @CallSuper
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A cached wrapper must belong to this same activity; attaching to a different one fails
    // checkArgument with the given message.
    Checks.checkArgument(contextWrapper == null
            || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    ensureContextWrapper();
    injectFragment();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
}
