/*
 * Injects CoverageFragment with Hilt when it attaches: the base context is wrapped for this
 * fragment, then the fragment component, cast to CoverageFragmentInjector, injects it a single
 * time. getContext and onGetLayoutInflater hand out fragment-bound wrappers, and
 * generatedComponent goes through a lazily built manager. View model creation uses Hilt's fragment
 * factory over the default. Only a no-argument constructor is offered here.
 */
package io.crew.calendar.coverage;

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

import app.util2.Casts;
import app.util2.Checks;
import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltCoverageFragment extends Fragment implements GeneratedComponentManager<Object> {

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
    // Null comes back only while neither a base context nor a wrapper exists.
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
    // Wrapping the inflater lets inflated views reach this fragment's component.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final FragmentComponentManager getComponentManager() {
    // The first unlocked check keeps later calls lock-free; the second, inside the lock, lets just
    // one thread call createComponentManager.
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
    // The flag is flipped before injecting, so whether injection succeeds or throws, it is
    // attempted at most once.
    if (!injected) {
      injected = true;
      ((CoverageFragmentInjector) generatedComponent())
          .injectCoverageFragment(Casts.<CoverageFragment>cast(this));
    }
  }

  private boolean injected = false;

  HiltCoverageFragment() {
    super();
  }

  @Override
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Make sure the ContextWrapper wasn't created in a different Activity.
    ContextWrapper wrapper = contextWrapper;
    // Passes when no wrapper exists yet or when the wrapper's activity is the one now attaching.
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
