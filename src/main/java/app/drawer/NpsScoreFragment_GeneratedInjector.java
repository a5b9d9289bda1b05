/*
 * Base DialogFragment that sets up dependency injection for NpsScoreFragment through
 * OptInEntryPoint, not an Nps-named interface. Attaching wraps the host context with
 * FragmentComponentManager, then casts the lazily created component to OptInEntryPoint and injects
 * once. getContext and onGetLayoutInflater expose the same wrapped context.
 */
package app.drawer;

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

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class NpsScoreFragment_GeneratedInjector extends DialogFragment implements GeneratedComponentManagerHolder {
  /**
   * Created on the first attach or getContext call that has a host context, then kept for the
   * fragment's lifetime.
   */
  private ContextWrapper contextWrapper;

  /**
   * Flipped to true before injecting, so a second onAttach call, or a retry after a failed inject,
   * does nothing.
   */
  private boolean componentInjected;

  /**
   * Volatile so componentManager's unlocked read sees a fully constructed instance.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  NpsScoreFragment_GeneratedInjector() {}

  private void initializeComponentContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public Context getContext() {
    // Null is returned only when neither a host context nor an earlier wrapper exists; after that
    // the cached wrapper is always returned.
    if (super.getContext() == null && contextWrapper == null) {
      return null;
    }
    initializeComponentContext();
    return contextWrapper;
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    // Calling super first makes super.getContext non-null before the wrapper is built from it.
    super.onAttach(context);
    initializeComponentContext();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(original, this));
  }

  /**
   * Returns the component managing Hilt dependencies for this {@code Fragment}.
   */
  public final FragmentComponentManager componentManager() {
    // Double-checked locking creates exactly one manager, even if several threads call this at
    // once.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager that manages dependencies for this fragment.
   * <p>Override this method to provide a different way to manage dependencies for this fragment.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Injects the dependencies for this fragment if needed.
   */
  protected void injectIfNeeded() {
    if (!componentInjected) {
      componentInjected = true;
      ((OptInEntryPoint) generatedComponent()).inject((NpsScoreFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    ContextWrapper wrapper = contextWrapper;
    // A null wrapper means first attach and passes. Otherwise the wrapper's activity must be this
    // same activity; reattaching to a different activity fails with the message below.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    injectIfNeeded();
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
