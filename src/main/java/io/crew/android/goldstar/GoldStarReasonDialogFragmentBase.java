/*
 * Connects a dialog fragment to its Hilt component and injects it once on attach. The host context
 * is wrapped once in componentContext, which getContext then returns. The component manager is
 * created lazily under a lock. inject casts the component to GoldStarReasonDialogInjector and
 * passes this instance as a GoldStarDialogFragment. Inflation and the default view-model factory
 * go through Hilt helpers.
 */
package io.crew.android.goldstar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import app.util2.Casts;
import app.util2.Checks;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class GoldStarReasonDialogFragmentBase extends DialogFragment
        implements GeneratedComponentManager<Object> {

  private ContextWrapper componentContext;

  /**
   * Volatile, so the double-checked creation in getComponentManager hands other threads a fully
   * built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before injecting, so each instance injects at most once even if onAttach runs again.
   */
  private boolean injected = false;

  GoldStarReasonDialogFragmentBase() {
    super();
  }

  private void ensureComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public Context getContext() {
    // Returns null only before the first attach. Once the wrapper exists it keeps being returned,
    // even when the fragment's own context is gone.
    if (super.getContext() == null && componentContext == null) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The fragment must not be attached again to a different activity.
    Checks.checkArgument(
            componentContext == null
                    || FragmentComponentManager.findActivity(componentContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments"
                    + " should not be retained.");
    ensureComponentContext();
    inject();
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater parentInflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated for this dialog get a context wrapped around the parent inflater's context
    // and this fragment.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(parentInflater, this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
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
      // The flag is not reset if the injector call throws, so injection is never retried.
      injected = true;
      ((GoldStarReasonDialogInjector) generatedComponent()).inject((GoldStarDialogFragment) Casts.cast(this));
    }
  }
}
