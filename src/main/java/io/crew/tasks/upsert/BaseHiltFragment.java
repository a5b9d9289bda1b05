/*
 * Prepares a fragment for Hilt injection: on attach it wraps the host context in a component
 * context, casts the generated component to UpsertFragmentInjector and injects itself as an
 * UpsertFragment. One lazily created component manager backs both injection and
 * generatedComponent(). getContext, the layout inflater and the default ViewModel factory all go
 * through that component.
 */
package io.crew.tasks.upsert;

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
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import app.util2.Casts;
import app.util2.Checks;
import dagger.hilt.internal.GeneratedComponentManager;

/** Base fragment that wraps the context in the Hilt component context and injects {@link UpsertFragment}. */
public abstract class BaseHiltFragment extends Fragment implements GeneratedComponentManager<Object> {
  /**
   * Volatile so the double-checked creation in getComponentManager hands other threads a fully
   * built manager.
   */
  private volatile FragmentComponentManager componentManager;
  private final Object componentLock = new Object();
  private ContextWrapper componentContext;

  /**
   * Both onAttach overloads call inject, so this flag limits injection to one pass per instance.
   */
  private boolean injected = false;

  BaseHiltFragment() {
    super();
  }

  BaseHiltFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void initContextWrapper() {
    // Built only once, and super.getContext() must be non-null on that first call, which holds
    // after super.onAttach has run.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(
          super.getContext(), this);
    }
  }

  @Override
  public Context getContext() {
    // Before the first attach there is nothing to wrap, so null comes back; once built, the cached
    // wrapper is returned even if the host context is later gone.
    if (super.getContext() == null && componentContext == null) {
      return null;
    }

    initContextWrapper();
    return componentContext;
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // A repeated attach must come from the activity the cached wrapper was made for, because that
    // wrapper is never rebuilt.
    Checks.checkArgument(componentContext == null
            || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");

    initContextWrapper();
    inject();
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {

    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Rewraps the inflater so the views it inflates get this fragment's component context.
    return LayoutInflater.from(
        FragmentComponentManager.createContextWrapper(inflater, this)
    );
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {

    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  public final FragmentComponentManager getComponentManager() {

    // Double-checked locking, so createComponentManager runs at most once per instance.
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

  protected void inject() {
    if (!injected) {
      injected = true;
      ((UpsertFragmentInjector) generatedComponent()).inject((UpsertFragment) Casts.cast(this));
    }
  }
}
