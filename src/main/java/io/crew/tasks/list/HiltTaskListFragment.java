/*
 * Puts TaskListFragment under Hilt injection. Attaching builds a context wrapper from the host
 * context, then injects the fragment through the generated component, which comes from a
 * FragmentComponentManager created on first request. The context, the inflater and the default
 * view-model factory are overridden to go through Hilt, and the wrapper is kept for the life of
 * the instance.
 */
package io.crew.tasks.list;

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

public abstract class HiltTaskListFragment extends Fragment implements GeneratedComponentManager<Object> {
   /**
    * Written once under the lock and read without it, relying on volatile for visibility across
    * threads.
    */
   private volatile FragmentComponentManager componentManager;

   private final Object lock = new Object();

   private ContextWrapper contextWrapper;

   /**
    * Never reset, so injection happens at most once per fragment instance.
    */
   private boolean injected = false;

  HiltTaskListFragment() {}

  HiltTaskListFragment(int layoutId) {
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
    if (super.getContext() == null && contextWrapper == null) {
      // A detached fragment whose wrapper was built earlier still gets that wrapper rather than
      // null.
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // super.onAttach sets the base context that ensureContextWrapper wraps; calling that method
    // first would pass null to createContextWrapper.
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
    // Compares the activity behind any existing wrapper with the new one, so a retained fragment
    // moved to another activity fails this check.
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
    // Not cached: a new wrapper is requested on every call.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory(
      ) {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final FragmentComponentManager componentManager() {
    // The outer check avoids locking on later calls, and the inner check prevents a second
    // creation when two threads race past the first.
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
    // The casts to TaskListFragment and TaskListFragmentInjector need the concrete fragment and
    // the component to match.
    if (!injected) {
      injected = true;
      ((TaskListFragmentInjector) generatedComponent()).inject((TaskListFragment) Casts.cast(this));
    }
  }
}
