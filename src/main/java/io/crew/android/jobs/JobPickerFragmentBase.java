/*
 * Base fragment that connects a Hilt fragment component to the AndroidX lifecycle for
 * JobPickerFragment. Attaching builds a component-aware context wrapper once, then injects the
 * fragment's members once. getContext and the layout inflater both return that wrapper, so views
 * and lookups resolve through the component. The component manager is created lazily under a lock,
 * and view models are built by Hilt's fragment factory wrapped around the default one.
 */
package io.crew.android.jobs;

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

public abstract class JobPickerFragmentBase extends Fragment implements GeneratedComponentManagerHolder {
  private final Object componentLock = new Object();
  /**
   * Created from the first host context and kept afterwards; getContext keeps returning it after
   * the host context is gone.
   */
  private ContextWrapper contextWrapper;
  private boolean injected = false;

  /**
   * Volatile so the double-checked lock in componentManager publishes a fully built manager to
   * other threads.
   */
  private volatile FragmentComponentManager componentManager;

  private void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper =
          FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public Context getContext() {
    // Null only before any attach; once a wrapper exists it is returned even if the host context
    // is null.
    if (super.getContext() == null && contextWrapper == null) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    return LayoutInflater.from(
        FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Overriding this changes which manager componentManager caches; it runs at most once per
   * instance.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  // Runs the generated member injection only once per instance.
  protected void injectIfNeeded() {
    if (!injected) {
      // The flag is set before injecting, so running both onAttach overloads, or re-entering this
      // method, still injects members only once.
      injected = true;
      ((JobPickerFragmentInjector) generatedComponent()).injectJobPickerFragment((JobPickerFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  JobPickerFragmentBase() {
  }

  JobPickerFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Fails when a wrapper already exists for another activity, meaning the same instance was
    // re-attached to a new host.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    injectIfNeeded();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
