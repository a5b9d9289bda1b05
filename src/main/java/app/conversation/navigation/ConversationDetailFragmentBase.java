/*
 * Hilt wiring for the conversation detail screen: it wraps the fragment's context and injects the
 * concrete fragment through the generated component. Both onAttach overloads create the wrapper
 * lazily and then call inject, which runs at most once per instance. The component manager is
 * built lazily under a lock and backs generatedComponent, inject and the view-model factory.
 * getContext and onGetLayoutInflater hand out wrapped contexts instead of the raw ones.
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

import io.crew.android.details.conversation.ConversationDetailFragment;

import dagger.hilt.internal.GeneratedComponentManager;
import app.util2.Checks;
import dagger.hilt.internal.UnsafeCasts;


import app.details.MemberDetailFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

// Hilt base class that injects ConversationDetailFragment when it is attached.
public abstract class ConversationDetailFragmentBase extends MemberDetailFragment implements GeneratedComponentManager<Object> {
    /**
     * Built once from the base context and never reset, which lets onAttach(Activity) detect a
     * reattach to a different activity.
     */
    private ContextWrapper contextWrapper;
    /**
     * Both onAttach overloads call inject, and this flag keeps the injection to a single run.
     */
    private boolean injected = false;
    /**
     * volatile so the double-checked read in getComponentManager never sees a half-built manager
     * from another thread.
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
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected void inject() {
        if (!injected) {
            // The flag is set before the call, so an injection that throws is not tried again.
            injected = true;
            ((ConversationDetailListener) generatedComponent()).injectConversationDetailFragment(
                    (ConversationDetailFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Before attach there is no base context to wrap, so null is returned rather than a
        // wrapper around null.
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
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(
                super.onGetLayoutInflater(savedInstanceState), this));
    }

    @CallSuper
    @Override
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // An existing wrapper must belong to the activity now passed in; a retained fragment
        // reattached to a new activity fails here.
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
        // Hilt's fragment factory is put in front of the superclass factory, which still serves as
        // the fallback.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
