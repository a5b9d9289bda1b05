/*
 * Fragment base that routes its context, layout inflater and default ViewModel factory through
 * Hilt's fragment component manager. On attach it wraps the host context once and injects the
 * subclass a single time, by casting the generated component to GoldStarRecipientFragmentInjector.
 * The component manager is created lazily and shared across threads through double-checked
 * locking. The context wrapper and the injected flag are plain fields set on the attach path.
 */
package io.crew.android.goldstar;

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
 * Hilt base class for {@link GoldStarRecipientFragment}: wraps the context, creates the component
 * manager and injects the fragment once it is attached.
 */
public abstract class HiltGoldStarRecipientFragment extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Created lazily from super.getContext() and kept for the fragment's life; getContext and the
     * Activity overload of onAttach both depend on it.
     */
    private ContextWrapper contextWrapper;

    @Override
    public Context getContext() {
        // Before the first attach there is neither a host context nor a wrapper, so null is
        // returned rather than wrapping a null context.
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(
                super.onGetLayoutInflater(savedInstanceState), this));
    }

    private void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    /**
     * Volatile so that a thread seeing a non-null value in the unlocked check also sees the fully
     * built manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();

    /**
     * Returns the generated ComponentManager for this Fragment that may hold a Component.
     *
     * @return the generated ComponentManager.
     */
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

    /**
     * Set before injecting, so a repeated onAttach, or both onAttach overloads running, injects
     * only once.
     */
    private boolean injected = false;
    protected void injectIfNeeded() {
        if (!injected) {
            injected = true;
            GoldStarRecipientFragmentInjector injectorCache = (GoldStarRecipientFragmentInjector) generatedComponent();
            GoldStarRecipientFragment fragment = Casts.cast(this);
            injectorCache.inject(fragment);
        }
    }

    /**
     * Creates the component manager for this Fragment; subclasses may override it.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Returns the generated component used to inject dependencies to the Fragment.
     *
     * @return the generated component
     */
    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    HiltGoldStarRecipientFragment() {
    }

    HiltGoldStarRecipientFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only one Context may ever be used with this Fragment.
        boolean componentIsCached = contextWrapper == null
                || FragmentComponentManager.findActivity(contextWrapper) == activity;
        Checks.checkArgument(
                componentIsCached,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained."
        );
        initContextWrapper();
        injectIfNeeded();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory so Hilt-provided ViewModels can be created for this
        // fragment, falling back to that superclass factory otherwise.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
