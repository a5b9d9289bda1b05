/*
 * Base fragment that links a subclass to a Hilt fragment component created lazily under a lock.
 * Attaching wraps the host context in a component-aware ContextWrapper, which getContext then
 * returns, and the layout inflater is wrapped likewise. Injection then runs once through
 * SkeletonListFragmentInjector, obtained by casting generatedComponent. Both attach overloads use
 * the same wrapper and injected flag, so only the first one to run builds the wrapper and injects.
 */
package io.crew.skeleton.list;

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

/**
 * Base class for a Skeleton List Screen {@link Fragment}
 */
public abstract class SkeletonListFragmentBase extends Fragment
  implements GeneratedComponentManager<Object> {

  private final Object componentLock = new Object();
  private ContextWrapper contextWrapper;
  private volatile FragmentComponentManager componentManager;
  // Flag to ensure that we inject exactly once.
  private boolean injected = false;

  /**
   * Constructors are package-private, so only this package can subclass.
   */
  SkeletonListFragmentBase( ) {
    super( );
  }

  private void initializeContextData( ) {
    // The first attach fixes the wrapper; later calls keep the existing one.
    if (contextWrapper == null) {
      this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext( ), this);
    }
  }

  @Override
  public Context getContext() {
    // A null result is possible only before any attach. After that the stored wrapper is returned,
    // even if the base fragment's context is gone.
    if (super.getContext( ) == null && contextWrapper == null) {
      return null;
    }
    initializeContextData( );
    return contextWrapper;
  }

  @ CallSuper
  @Override
  public void onAttach(Context context) {
    // When hosted by an activity, androidx forwards this call to onAttach(Activity). That overload
    // does the wrapping and injection, so the two calls that follow find the work done.
    super.onAttach(context);
    initializeContextData( );

    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater from super is wrapped on every call, so inflated views get a context tied to
    // this fragment.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final FragmentComponentManager getComponentManager() {
    // The volatile field and lock ensure that at most one manager is built, even when threads race
    // on the first call.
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
   * Injects the Hilt dependencies into this fragment, once.
   */
  protected void inject() {
    if (injected) return;
    injected = true;
    ((SkeletonListFragmentInjector) generatedComponent()).injectFragment(Casts.cast(this));
  }

  /**
   * The layout id is passed to Fragment's constructor, which uses it as the fragment's default
   * content view.
   */
  SkeletonListFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  @ CallSuper
  @ MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A second attach must come from the same activity that the existing wrapper holds; otherwise
    // the argument check fails.
    ContextWrapper contextWrapper = this.contextWrapper;
    Checks.checkArgument(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments "
            + "should not be retained.");

    initializeContextData( );

    inject();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this,
        super.getDefaultViewModelProviderFactory()
    );
  }

  /** Override to return a custom {@link FragmentComponentManager}. */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }
}
