/*
 * Hilt wiring for the location conversation detail screen, with the same shape as the plain
 * conversation base. Attaching creates a context wrapper once, and then inject hands this
 * instance, cast to LocationConversationDetailFragment, to the generated component. The component
 * manager is created lazily through double-checked locking and serves generatedComponent and
 * injection. Contexts returned from getContext and used for inflation are Hilt wrappers, and the
 * view-model factory is layered over the superclass one.
 */
package app.conversation.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import io.crew.android.details.conversation.LocationConversationDetailFragment;

import dagger.hilt.internal.GeneratedComponentManager;
import app.util2.Checks;
import dagger.hilt.internal.UnsafeCasts;


import app.details.location.LocationDetailsFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

// Hilt base class that injects LocationConversationDetailFragment when it is attached.
public abstract class LocationConversationDetailFragmentBase extends LocationDetailsFragment implements GeneratedComponentManager<Object> {
    /**
     * Stays null until the first attach or getContext call with a base context, and is then kept
     * for the life of the fragment.
     */
    private ContextWrapper contextWrapper;
    /**
     * Guards against injecting twice when both onAttach(Context) and onAttach(Activity) run.
     */
    private boolean injected = false;
    /**
     * Read without the lock first, so volatile is needed for the second thread to see a fully
     * constructed manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();

    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    // Goes through the protected factory method, so a subclass can supply its own
                    // manager.
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected void inject() {
        if (!injected) {
            // Marked done before the component call, so a failure there is not retried on a later
            // attach.
            injected = true;
            ((LocationConversationDetailListener) generatedComponent())
                    .injectLocationConversationDetailFragment(
                            (LocationConversationDetailFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // With no base context and no earlier wrapper, the fragment is not attached yet and null
        // is returned.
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
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // The inflater gets its own wrapper around the superclass inflater's context, separate
        // from contextWrapper.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(
                super.onGetLayoutInflater(savedInstanceState), this));
    }

    @CallSuper
    @Override
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // Passes on the first attach because wrapper is null; later it requires that the wrapper's
        // activity is the same object as activity.
        Checks.checkArgument(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not "
                        + "be retained.");
        ensureContextWrapper();
        inject();
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Unmatched view models fall through to the superclass factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
