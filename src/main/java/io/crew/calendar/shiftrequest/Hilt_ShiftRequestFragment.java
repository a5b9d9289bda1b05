/*
 * Base fragment that injects ShiftRequestFragment on attach. Either onAttach overload builds the
 * FragmentComponentManager context wrapper if it is missing, then calls injectIfNeeded. On its
 * first call, injectIfNeeded casts the fragment component to
 * ShiftRequestFragment_GeneratedInjector and injects the subclass. getContext() and
 * onGetLayoutInflater hand out wrapped contexts, so both code and inflated views see the
 * fragment's component. The manager behind generatedComponent() is created lazily under a lock.
 * The default ViewModel factory is wrapped by Hilt's fragment factory.
 */
package io.crew.calendar.shiftrequest;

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

/** Generated base for the {@code Hilt_} pattern for injecting Fragments.  */
public abstract class Hilt_ShiftRequestFragment extends Fragment
    implements GeneratedComponentManager<Object> {
  /**
   * Wraps the first non-null base context and is kept from then on; ensureContextWrapper only
   * fills it while it is null.
   */
  private ContextWrapper contextWrapper;
  private volatile FragmentComponentManager fragmentComponentManager;
  private final Object componentManagerLock = new Object();
  private boolean injected = false;

  Hilt_ShiftRequestFragment() {
  }

  Hilt_ShiftRequestFragment(
      int contentLayoutId) {
    super(contentLayoutId);
  }

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public Context getContext() {
    // Before attach there is neither a base context nor a wrapper, so null is returned instead of
    // wrapping null.
    if (super.getContext() == null && contextWrapper == null) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @MainThread
  @CallSuper
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // A wrapper left from an earlier attach must point to the same activity, or the check throws;
    // with no wrapper yet it always passes.
    Checks.checkArgument(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
        + " retained.");
    ensureContextWrapper();
    injectIfNeeded();
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Inflated views get a context wrapped around this fragment, so they reach its component
    // rather than only the activity's.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return fragmentComponentManager().generatedComponent();
  }

  protected FragmentComponentManager createFragmentComponentManager() {
    return new FragmentComponentManager(this);
  }

  public final FragmentComponentManager fragmentComponentManager() {
    if (fragmentComponentManager == null) {
      synchronized (componentManagerLock) {
        if (fragmentComponentManager == null) {
          fragmentComponentManager = createFragmentComponentManager();
        }
      }
    }
    return fragmentComponentManager;
  }

  protected void injectIfNeeded() {
    if (!injected) {
      // Flag is set before injecting, so a later onAttach does not inject the fragment again.
      injected = true;
      ((ShiftRequestFragment_GeneratedInjector)generatedComponent())
          .inject((ShiftRequestFragment) Casts.cast(this));
    }
  }
}
