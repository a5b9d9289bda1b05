/*
 * Base fragment that injects TodayFragment when it attaches. Unlike the other fragment bases, it
 * offers only a no-argument constructor. Each onAttach overload ensures a FragmentComponentManager
 * context wrapper exists, then calls injectIfNeeded. On the first call, injectIfNeeded casts the
 * fragment component to CalendarTodayFragment_GeneratedInjector and injects the fragment as a
 * TodayFragment. getContext() and onGetLayoutInflater return wrapped contexts, so callers and
 * inflated views see the fragment's component. The component manager is built lazily under a lock.
 * The default ViewModel factory is wrapped by Hilt's fragment factory.
 */
package io.crew.calendar.today;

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

/** Generated base for the {@code Hilt_} pattern for injecting Fragments.  */
public abstract class Hilt_CalendarTodayFragment extends Fragment
    implements GeneratedComponentManager<Object> {
  /**
   * Wraps the first base context and then stays fixed; ensureContextWrapper only assigns it while
   * it is null.
   */
  private ContextWrapper contextWrapper;
  private volatile FragmentComponentManager fragmentComponentManager;
  private final Object componentManagerLock = new Object();
  private boolean injected = false;

    Hilt_CalendarTodayFragment() {
    }

    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    public Context getContext() {
        // With no base context and no wrapper yet, null is returned instead of a wrapper around
        // null.
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @MainThread
    @CallSuper
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // A wrapper kept from an earlier attach must belong to this same activity, otherwise the
        // check throws; a first attach always passes.
        Checks.checkArgument(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be"
                + " retained.");
        ensureContextWrapper();
        injectIfNeeded();
    }

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Inflated views get a context wrapped around this fragment, so they resolve against its
        // component.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }


    @Override
    public final Object generatedComponent() {
        return fragmentComponentManager().generatedComponent();
    }

    protected FragmentComponentManager createFragmentComponentManager() {
        return new FragmentComponentManager(this);
    }

    public final FragmentComponentManager fragmentComponentManager() {
        if (fragmentComponentManager == null) {
            synchronized (componentManagerLock) {
                if (fragmentComponentManager == null) {
                    fragmentComponentManager = createFragmentComponentManager();
                }
            }
        }
        return fragmentComponentManager;
    }

    protected void injectIfNeeded() {
        if (!injected) {
            // Flag goes up before injecting, so any later onAttach leaves the fragment as injected
            // the first time.
            injected = true;
            ((CalendarTodayFragment_GeneratedInjector) generatedComponent())
                .inject((TodayFragment) Casts.cast(this));
        }
    }
}
