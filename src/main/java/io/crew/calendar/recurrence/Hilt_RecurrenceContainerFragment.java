/*
 * Base fragment that injects RecurrenceContainerFragment when it attaches. Both onAttach overloads
 * first make sure a context wrapper from FragmentComponentManager exists, then call
 * injectIfNeeded. injectIfNeeded casts the fragment component to
 * RecurrenceContainerFragment_GeneratedInjector and runs once. getContext() and the layout
 * inflater return wrapped contexts, so callers and inflated views reach the fragment's component.
 * The component manager is built lazily under a lock. The default ViewModel factory is wrapped by
 * Hilt's fragment factory.
 */
package io.crew.calendar.recurrence;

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
public abstract class Hilt_RecurrenceContainerFragment extends Fragment
    implements GeneratedComponentManager<Object> {
  /**
   * Created from the first context seen and then kept; ensureContextWrapper never replaces it.
   */
  private ContextWrapper contextWrapper;
  private volatile FragmentComponentManager fragmentComponentManager;
  private final Object componentManagerLock = new Object();
  private boolean injected = false;

  Hilt_RecurrenceContainerFragment() {
  }

  Hilt_RecurrenceContainerFragment(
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
    // Before the first attach both are null, so null is returned rather than wrapping a null base
    // context.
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
    // Throws if an existing wrapper belongs to a different activity than the one now attaching; a
    // first attach, with no wrapper yet, always passes.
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
    // The inflater's context is wrapped as well, so views inflated for this fragment resolve
    // against the fragment's component.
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
      // Set first, so an onAttach after the first one skips injection.
      injected = true;
      ((RecurrenceContainerFragment_GeneratedInjector)generatedComponent())
          .inject((RecurrenceContainerFragment) Casts.cast(this));
    }
  }
}
