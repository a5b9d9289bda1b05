/*
 * Adapts HistoryFragment to Hilt: getContext and the layout inflater hand out context wrappers
 * tied to this fragment, a component manager is created lazily under a lock, and onAttach injects
 * the fragment through HistoryFragmentInjector. The wrapper needs super.onAttach to have run
 * first, and injection is skipped after its first run.
 */
package io.crew.tasks.history;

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

public abstract class HiltHistoryFragment extends Fragment implements GeneratedComponentManager<Object> {
   /**
    * Stays null until the first call to componentManager(), which generatedComponent() makes.
    */
   private volatile FragmentComponentManager componentManager;

   private final Object lock = new Object();

   /**
    * Wraps the host context. It is never replaced once set, so a later attach reuses it.
    */
   private ContextWrapper contextWrapper;

   private boolean injected = false;

  HiltHistoryFragment() {}

  HiltHistoryFragment(int layoutId) {
    super(layoutId);
  }

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      // Reads super.getContext() rather than getContext(), because the override here would call
      // back into this method.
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
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    // The order is super first to set the base context, then the wrapper, then injection.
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
    // On a repeated attach, the existing wrapper must resolve to the same activity that is passed
    // here.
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
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory(
      ) {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final FragmentComponentManager componentManager() {
    // Double-checked locking on the private lock. With the volatile field, concurrent first calls
    // end up with one manager.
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
    // The casts require the subclass to be a HistoryFragment and the generated component to
    // implement HistoryFragmentInjector.
    if (!injected) {
      injected = true;
      ((HistoryFragmentInjector) generatedComponent()).inject((HistoryFragment) Casts.cast(this));
    }
  }
}
