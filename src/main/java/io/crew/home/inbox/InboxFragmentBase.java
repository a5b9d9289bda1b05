/*
 * Base for InboxFragment that injects its dependencies when it attaches. Both onAttach overloads
 * wrap the host context once and then call injectOnce, which asks the lazily built component
 * manager for its component and injects through it. The wrapped layout inflater and the default
 * ViewModel factory use that same manager. The cached wrapper and the injected flag are the state
 * these methods share.
 */
package io.crew.home.inbox;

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
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class InboxFragmentBase extends Fragment
    implements GeneratedComponentManagerHolder {
  /**
   * Cached {@link ContextWrapper} for the FragmentComponentManager.
   */
  private ContextWrapper contextWrapper;

  /**
   * Created once under componentLock; volatile so the unlocked check in componentManager() sees a
   * fully built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Flipped before injecting, so the second onAttach path or any repeat attach skips injection.
   */
  private boolean injected = false;

  InboxFragmentBase() {
    super();
  }

  InboxFragmentBase(int layoutResId) {
    super(layoutResId);
  }

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public Context getContext() {
    // Returns null only when there is neither a host context nor a cached wrapper; once a wrapper
    // exists it is returned even if super.getContext() is null again.
    if (super.getContext() == null && contextWrapper == null) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  /**
   * This is where we inject dependencies if they have not been injected already.
   */
  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // On a repeat attach, the cached wrapper must resolve to this same activity, or checkState
    // fails with the message below.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
            "onAttach called multiple times with different Context! "
                + "Hilt Fragments should not be retained.");
    ensureContextWrapper();
    injectOnce();
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // No same-activity check here; it only makes sure the wrapper exists and injection has
    // happened.
    ensureContextWrapper();
    injectOnce();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // A fresh wrapper per call, so inflated views carry a context tied to this fragment's
    // component.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void injectOnce() {
    if (!injected) {
      injected = true;
      InboxFragmentInjector injector = ((InboxFragmentInjector)generatedComponent());
      // Only works when the runtime instance is an InboxFragment; otherwise this cast throws a
      // ClassCastException.
      injector.inject((InboxFragment)UnsafeCasts.unsafeCast(this));
    }
  }

  /**
   * Returns a {@link FragmentComponentManager}.
   */
  public final FragmentComponentManager componentManager() {
      if (componentManager == null) {
        // The inner null test keeps two threads that both passed the outer test from each creating
        // a manager.
        synchronized (componentLock) {
          if (componentManager == null) {
            componentManager = createComponentManager();
          }
        }
      }
      return componentManager;
  }

  /**
   * Creates a new component manager ({@link FragmentComponentManager})
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
}
