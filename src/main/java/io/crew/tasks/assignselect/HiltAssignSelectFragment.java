/*
 * Base fragment that injects its own members through a Hilt fragment component, cast to
 * AssignSelectFragmentInjector, and exposes a Hilt-wrapped context. Each attach ensures the
 * wrapper exists and injects at most once per instance. getContext and the layout inflater supply
 * wrapped contexts, while the default ViewModel factory is produced by DefaultViewModelFactories
 * from super's factory.
 */
package io.crew.tasks.assignselect;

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

public abstract class HiltAssignSelectFragment extends Fragment
    implements GeneratedComponentManager<Object> {

  /**
   * Built lazily from super's context on attach or on getContext, then retained. As a result,
   * getContext still returns it after super's context has become null.
   */
  private ContextWrapper contextWrapper;
  private volatile FragmentComponentManager componentManager;
  private final Object componentLock = new Object();
  private boolean injected = false;

  HiltAssignSelectFragment() {
  }

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && contextWrapper == null) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    // With an activity host, AndroidX's onAttach(Context) invokes onAttach(Activity) below, which
    // already creates the wrapper and injects. The guarded calls that follow therefore change
    // nothing.
    super.onAttach(context);
    ensureContextWrapper();
    injectIfNecessary();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The returned inflater wraps its context around this fragment, so inflated views see that
    // wrapped context.
    return LayoutInflater.from(
        FragmentComponentManager.createContextWrapper(inflater, this));
  }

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

  protected void injectIfNecessary() {
    if (!injected) {
      // Marking injected before the call means an injection that throws will not be retried on the
      // next attach.
      injected = true;
      ((AssignSelectFragmentInjector) generatedComponent()).injectAssignSelectFragment(Casts.cast(this));
    }
  }

  HiltAssignSelectFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Returns the generated component used to inject members on this fragment.
   */
  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // A first attach has no wrapper and passes. A reattach passes only if the existing wrapper's
    // activity is this same activity.
    Checks.checkArgument(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
            "onAttach called multiple times with different Context! "
                    + "Hilt Fragments should not be retained.");
    ensureContextWrapper();
    injectIfNecessary();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }}
