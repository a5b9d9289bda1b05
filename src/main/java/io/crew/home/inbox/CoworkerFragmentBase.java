/*
 * Base for CoworkerFragment that hooks dependency injection into the fragment lifecycle. On attach
 * it wraps the host context once, then injects the fragment through the component that
 * componentManager() builds lazily and caches. The same component manager also backs the wrapped
 * layout inflater and the default ViewModel factory. The cached wrapper and the injected flag are
 * shared by getContext, both onAttach overloads and injectOnce.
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

public abstract class CoworkerFragmentBase extends Fragment
    implements GeneratedComponentManagerHolder {
  /**
   * Cached {@link ContextWrapper} for the FragmentComponentManager.
   */
  private ContextWrapper contextWrapper;

  /**
   * Built at most once by componentManager(); volatile so a thread passing the unlocked null check
   * sees a fully built instance.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Set before inject runs, so whichever onAttach overload comes first injects and every later
   * call does nothing.
   */
  private boolean injected = false;

  CoworkerFragmentBase() {
    super();
  }

  CoworkerFragmentBase(int layoutResId) {
    super(layoutResId);
  }

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      // Built from the first attached context and reused afterwards; nothing in this class resets
      // it.
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public Context getContext() {
    // Null whenever the fragment is not attached; while attached the cached wrapper is returned.
    if (super.getContext() == null) {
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
    // A repeat attach must lead back to the same activity as the cached wrapper; otherwise
    // checkState fails with the message below.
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
    // This overload skips the same-activity check and only ensures the wrapper exists and
    // injection has run.
    ensureContextWrapper();
    injectOnce();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void injectOnce() {
    if (!injected) {
      injected = true;
      CoworkerFragmentInjector injector = ((CoworkerFragmentInjector)generatedComponent());
      // Assumes the runtime instance is a CoworkerFragment; any other subclass fails this cast
      // with a ClassCastException.
      injector.inject((CoworkerFragment)UnsafeCasts.unsafeCast(this));
    }
  }

  /**
   * Returns a {@link FragmentComponentManager}.
   */
  public final FragmentComponentManager componentManager() {
      if (componentManager == null) {
        // The outer test skips the lock once the manager exists; the inner one stops two threads
        // that both saw null from creating two managers.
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
