/*
 * Hilt base for a dialog fragment: it wraps the fragment's context and layout inflater through
 * FragmentComponentManager, builds one component manager lazily, and injects the
 * CalendarFilterFragment when it is first attached. Both onAttach overloads create the context
 * wrapper before injectIfNeeded, which reaches the component through generatedComponent and
 * componentManager.
 */
package calendar.filter.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.DialogFragment;

import app.util2.Casts;
import app.util2.Checks;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Base for CalendarFilterFragment, a dialog fragment; injection runs once, on first attach.
 */
public abstract class BaseCalendarFilterDialogFragment extends DialogFragment implements GeneratedComponentManager<Object> {
   /**
    * Volatile so that the double-checked creation in componentManager hands other threads a fully
    * built manager.
    */
   private volatile FragmentComponentManager componentManager;

   private final Object lock = new Object();

   private ContextWrapper contextWrapper;

   /**
    * Set before the inject call, so a later onAttach does not inject again.
    */
   private boolean injected = false;

  BaseCalendarFilterDialogFragment() {}

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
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
    // Null before the first attach, while no host context or wrapper exists; once a wrapper was
    // made it is returned from then on.
    if (super.getContext() == null && contextWrapper == null) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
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
    // On the first attach the wrapper is still null; on a later attach the activity behind the
    // existing wrapper must be this one, or checkArgument fails.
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
    // Views inflated for this fragment get the Hilt-wrapped context instead of the plain host
    // context.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory(
      ) {
    // Hilt's fragment factory, falling back to the superclass factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final FragmentComponentManager componentManager() {
    // Unlocked read first; the re-check under lock keeps two threads from each creating a manager.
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
    if (!injected) {
      injected = true;
      ((CalendarFilterFragmentInjector) generatedComponent()).inject((CalendarFilterFragment) Casts.cast(this));
    }
  }
}
