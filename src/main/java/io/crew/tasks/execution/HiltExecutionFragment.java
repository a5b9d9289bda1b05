/*
 * Hooks ExecutionFragment into Hilt by wrapping its context, building a FragmentComponentManager
 * on demand and running member injection from onAttach. Both attach overloads call
 * ensureContextWrapper and then injectIfNeeded, and the injected flag limits injection to the
 * first of them.
 */
package io.crew.tasks.execution;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;

import app.util2.Casts;
import app.util2.Checks;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltExecutionFragment extends Fragment implements GeneratedComponentManager<Object> {
   private volatile FragmentComponentManager componentManager;

   private final Object lock = new Object();

   private ContextWrapper contextWrapper;

   /**
    * Kept per instance: a fragment that is reattached after a detach keeps this true and is not
    * injected again.
    */
   private boolean injected = false;

  HiltExecutionFragment() {}

  /**
   * Fragment inflates the given layout resource as this fragment's view.
   */
  HiltExecutionFragment(int layoutId) {
    super(layoutId);
  }

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  /**
   * {@inheritDoc}
   * 
   * This method will return {@code null} if called before {@link #onAttach(Context)}.
   */
  @Override
  public Context getContext() {
    // Returns null only while neither a host context nor a wrapper exists; otherwise it returns
    // the cached wrapper, creating it here on the first call.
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
    injectIfNeeded();
  }

  @SuppressWarnings("deprecation")
  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Checks that any existing wrapper belongs to this activity, since ensureContextWrapper never
    // replaces a wrapper once built.
    Checks.checkArgument(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    injectIfNeeded();
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Calls createContextWrapper on every call instead of caching, unlike getContext, which reuses
    // one wrapper.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory(
      ) {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized(lock) {
        if(componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void injectIfNeeded() {
    // Both attach overloads reach this method, and AndroidX's onAttach(Context) also calls the
    // Activity overload, so this check keeps injection to one run. The subclass must be an
    // ExecutionFragment for the cast.
    if (!injected) {
      injected = true;
      ((ExecutionFragmentInjector) generatedComponent()).inject((ExecutionFragment) Casts.cast(this));
    }
  }
}
