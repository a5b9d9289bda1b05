package io.crew.android.conversationexport;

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

public abstract class ConversationExportHiltFragment extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Holds the fragment's component; created lazily once.
     */
    private volatile FragmentComponentManager componentManager;

    /**
     * Guards the one-time creation of the component manager.
     */
    private final Object lock = new Object();

    /**
     * Whether the fragment has already been injected.
     */
    private boolean injected = false;

    /**
     * The wrapped context handed out by {@link #getContext()}.
     */
    private ContextWrapper contextWrapper;

    ConversationExportHiltFragment() {
    }

    /**
     * Wraps the base context on first use.
     */
    private void ensureContext() {
        if (contextWrapper == null) {
            // Wraps whatever super.getContext() returns at this moment, so this must run only once
            // the fragment is attached.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    public Context getContext() {
        // Without a base context the fragment is not attached, so there is nothing to return.
        if (super.getContext() == null) {
            return null;
        }
        ensureContext();
        return contextWrapper;
    }

    @Override
    @CallSuper
    public void onAttach(final Context context) {
        super.onAttach(context);
        // The wrapper is created before inject, so getContext already returns it during injection.
        ensureContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(final Bundle savedInstanceState) {
        // Get the base layout inflater.
        final LayoutInflater baseInflater = super.onGetLayoutInflater(savedInstanceState);
        // Build an inflater on a context wrapped for this fragment.
        return LayoutInflater.from(
            FragmentComponentManager.createContextWrapper(baseInflater, this)
        );
    }

    public final FragmentComponentManager getComponentManager() {
        // The volatile read skips the lock once the manager exists; the second check under the
        // lock ensures only one manager is ever created.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Injects the fragment once, after its context is available.
     */
    protected void inject() {
        // Both onAttach overloads call inject, and the framework's onAttach(Context) also calls
        // onAttach(Activity); the flag keeps injection to one call.
        if (!injected) {
            injected = true;
            ((ConversationExportFragmentCallback) generatedComponent()).onFragmentReady(Casts.cast(this));
        }
    }

    @CallSuper
    @MainThread
    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);

        // Read before ensureContext, so the check sees only a wrapper left from an earlier attach.
        final ContextWrapper wrapper = this.contextWrapper;
        // An existing wrapper must belong to the activity being attached to.
        Checks.checkArgument(
            wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be"
                        + " retained."
        );

        ensureContext();
        inject();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(
            this,
            // Get the base view model factory
            super.getDefaultViewModelProviderFactory()
        );
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }
}
