/*
 * Base fragment that supplies a Hilt-wrapped Context, inflater and ViewModel factory, and injects
 * the fragment once on attach. Both onAttach overloads build the context wrapper from the host
 * context and then call injectFragment. injectFragment resolves the lazily created component
 * manager and casts its component to LinkedAccountsFragmentInjector. The wrapper is cached in a
 * field and reused by getContext and by the attach check.
 */
package io.crew.android.linkedaccounts;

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

public abstract class LinkedAccountsFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
  // The ContextWrapper for this Fragment. This will be null if the base Context has not been set yet.
  private ContextWrapper contextWrapper;
  // Generated Component
  private volatile FragmentComponentManager componentManager;
  // Used to safely create the component.
  private final Object componentLock = new Object();
  // Used to check if the fragment was injected.
  private boolean injected = false;

  /**
   * Creates the wrapper only when it is first needed; after that the cached wrapper is kept even
   * if the base context changes.
   */
  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  /**
   * Returns null whenever super.getContext() is null, both before the first attach and after
   * detach.
   */
  @Override
  public Context getContext() {
    if (super.getContext() == null) {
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
    // Each call wraps the inflater's context again, so views inflated by this fragment get the
    // Hilt wrapper as their context instead of the plain host context.
    return inflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  LinkedAccountsFragmentBase() {
  }

  /**
   * Double-checked locking: the volatile read avoids the lock once the manager is set, and the
   * inner check prevents a second manager from being created.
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
   * Both attach paths call this method, and the flag is set first, so the component injects the
   * fragment at most once.
   */
  protected void injectFragment() {
    if (!injected) {
      injected = true;
      ((LinkedAccountsFragmentInjector) generatedComponent()).injectFragment(Casts.cast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  LinkedAccountsFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  @MainThread
  @CallSuper
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Rejects a second attach to a different activity: an existing wrapper must resolve to this
    // same activity, otherwise checkArgument fails with the given message.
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
