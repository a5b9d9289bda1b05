/*
 * A lock-guarded, lazily created component manager supplies generatedComponent, which inject casts
 * to Injectable before passing this fragment in. getContext, the layout inflater and the default
 * view model factory all go through the same Hilt helpers, so code running in the fragment sees
 * its component.
 */
package app.calendaritem.form;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.base.OrganizationFragment;

import dagger.hilt.internal.GeneratedComponentManager;
import app.util2.Checks;
import app.util2.Casts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Generated-component base of the calendar item form fragment: wraps the context and injects
 * the fragment once when it is attached.
 */
public abstract class HiltFragment extends OrganizationFragment implements GeneratedComponentManager<Object> {
  /**
   * Created once from the context present at that moment and kept afterwards, including after
   * detach.
   */
  private ContextWrapper baseContext;
  private final Object componentLock = new Object();
  /**
   * volatile, so the unlocked first check in getComponentManager sees a fully built manager
   * published by another thread.
   */
  private volatile FragmentComponentManager componentManager;
  private boolean injected = false;

  HiltFragment() {}

  private void ensureContextWrapper() {
    if (baseContext == null) {
      baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  /** Returns the component manager, creating it on first use. */
  public final FragmentComponentManager getComponentManager() {
    // Double-checked: the unlocked test skips locking once the manager is set, and the second test
    // inside the lock stops two threads from both creating one.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /** Injects this fragment through the generated component, only the first time it is called. */
  protected void inject() {
    if (!injected) {
      // Set before the call, so if injection throws, the flag stays true and a later attach does
      // not retry.
      injected = true;
      ((Injectable) generatedComponent()).inject(Casts.cast(this));
    }
  }

  @Override
  public Context getContext() {
    // Returns null only when there is neither a host context nor an earlier wrapper; once created,
    // the wrapper is returned even if the host context is gone.
    if (super.getContext() == null && baseContext == null) {
      return null;
    }
    ensureContextWrapper();
    return baseContext;
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater cloneInContext = LayoutInflater.from(FragmentComponentManager.createContextWrapper(
        super.onGetLayoutInflater(savedInstanceState), this));
    return cloneInContext;
  }

  @Override
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Rejects attaching to a different activity than the one the existing wrapper was built for;
    // the first attach passes because baseContext is still null.
    Checks.checkArgument(baseContext == null
            || FragmentComponentManager.findActivity(baseContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments "
        + "should not be retained.");
    ensureContextWrapper();
    inject();
  }

  /** Creates the component manager for this fragment. */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this,
        super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }
}
