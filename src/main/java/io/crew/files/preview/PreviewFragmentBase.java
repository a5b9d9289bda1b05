/*
 * Adds Hilt field injection to a fragment whose concrete type is PreviewFragment. On attach it
 * builds a context wrapper bound to this fragment, then injects once through
 * PreviewFragmentInjector. That injector comes from the component of a FragmentComponentManager
 * created lazily under double-checked locking. getContext, the layout inflater and the default
 * view-model factory are all routed through that Hilt machinery.
 */
package io.crew.files.preview;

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

public abstract class PreviewFragmentBase extends Fragment implements GeneratedComponentManagerHolder {

    private final Object componentLock = new Object();

    private ContextWrapper contextWrapper;

    /**
     * Volatile so the unlocked null check in componentManager() sees a fully constructed manager;
     * createComponentManager runs at most once per instance.
     */
    private volatile FragmentComponentManager componentManager;

    private boolean injected = false;

    PreviewFragmentBase() {
        super();
    }

    PreviewFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public Context getContext() {
        // Returns null only while no wrapper exists and the fragment is detached. After the first
        // wrapping, the wrapper outlives a null base context.
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        // Runs after the wrapper exists. Repeated attaches reach inject() again, but the injected
        // flag stops a second injection.
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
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

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            injected = true;

            PreviewFragmentInjector injector = (PreviewFragmentInjector) generatedComponent();
            // Fails with ClassCastException unless this instance is really a PreviewFragment.
            injector.inject((PreviewFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @CallSuper
    @MainThread
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // Detects reattachment to a different activity: if an existing wrapper belongs to another
        // activity, checkState throws IllegalStateException.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! " +
                "Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory so view models created for this fragment go through Hilt.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
