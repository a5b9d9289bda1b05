/*
 * Connects Hilt dependency injection to a TemplateSelectFragment's lifecycle. Each attach wraps
 * the host context with one bound to this fragment, then injects once through the component of a
 * lazily built FragmentComponentManager, cast to TemplateSelectInjector. getContext, the layout
 * inflater and the default ViewModel factory go through Hilt's wrappers. The wrapper, the injected
 * flag and the manager are each set at most once per instance, so repeated onAttach calls do no
 * further work.
 */
package io.crew.tasks.template;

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

public abstract class TemplateSelectBaseFragment extends Fragment implements GeneratedComponentManager<Object>  {
  private ContextWrapper contextWrapper;

  private boolean injected = false;

  TemplateSelectBaseFragment() {
  }

  TemplateSelectBaseFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Only the activity the existing wrapper was built around may attach again. When no wrapper
    // exists, the check passes.
    Checks.checkArgument(
            contextWrapper == null
                    || FragmentComponentManager.findActivity(contextWrapper) == activity,
            "onAttach called multiple times with different Context! "
                    + "Hilt Fragments should not be retained.");
    createContextWrapper();
    inject();
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    createContextWrapper();
    inject();
  }

  private void createContextWrapper() {
    if (contextWrapper == null) {
      // Reads super.getContext() because this class's getContext() calls this method and would
      // otherwise recurse.
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public Context getContext() {
    // While not attached there is no base context to wrap, so null is returned instead of
    // building a wrapper around null or handing out a stale one.
    if (super.getContext() == null) {
      return null;
    }
    // The wrapper built on the first attach is kept, so a later attach returns that same wrapper
    // rather than one around the new context.
    createContextWrapper();
    return contextWrapper;
  }

  // Runs the component's injection only once, on the first attach.
  protected void inject() {
    if (!injected) {
      injected = true;
      ((TemplateSelectInjector) generatedComponent()).inject(Casts.<TemplateSelectFragment>cast(this));
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Builds a new wrapper around Fragment's inflater on each call, giving inflated views a
    // context bound to this fragment.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  private volatile FragmentComponentManager componentManager;

   private final Object componentLock = new Object();

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final FragmentComponentManager getComponentManager() {
    // Double-checked locking with the volatile field. If two threads see null together, the one
    // that locks second finds a manager and creates none.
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
    // Reached at most once per instance, from getComponentManager under the lock. Subclasses may
    // override it.
    return new FragmentComponentManager(this);
  }
}
