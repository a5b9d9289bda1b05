package hiltviewmodel;

import android.app.Application;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.savedstate.SavedStateRegistryOwner;

import java.util.Set;

import builder.component.d_2;

/**
 * Provides the {@link ViewModelProvider.Factory} instances for activities and fragments.
 *
 * <p>The factory will first check if the requested class is a Hilt enabled ViewModel and then
 * fallback to the user provided delegate/default factory.
 *
 * <p>The Hilt enabled check is done by looking up a set of "keys" (fully qualified class names).
 */
public final class ViewModelFactories {

  /**
   * Returns the default factory to be used for an activity.
   *
   * @param activity          the activity for which the ViewModelProvider.Factory is retrieved
   * @param delegateFactory   a base factory to be used as the delegate for creating the ViewModel
   */
  public static ViewModelProvider.Factory activityFactory(
      ComponentActivity activity, ViewModelProvider.Factory delegateFactory) {
    // The entry point is looked up from the activity on every call, and each call returns a new
    // factory built from its holder.
    ActivityFactoryComponent factoryComponent =
        hd.a_2.a(activity, ActivityFactoryComponent.class);
    // The activity's intent extras become the default arguments for saved state handles.
    return factoryComponent.getFactoryHolder().forActivity(activity, delegateFactory);
  }

  /**
   * Returns the default factory for a Fragment.
   *
   * @param fragment        the fragment for which the ViewModelProvider.Factory is retrieved
   * @param delegateFactory a base factory to be used as the delegate for creating the ViewModel
   */
  public static ViewModelProvider.Factory fragmentFactory(
      Fragment fragment, ViewModelProvider.Factory delegateFactory) {
    // This is the same lookup as for activities, but resolved from the fragment; the fragment's
    // arguments supply the defaults.
    FragmentFactoryComponent factoryComponent =
        hd.a_2.a(fragment, FragmentFactoryComponent.class);
    return factoryComponent.getFactoryHolder().forFragment(fragment, delegateFactory);
  }

  /** Entry point giving access to the {@link FactoryHolder} for activities. */
  public interface ActivityFactoryComponent {
    FactoryHolder getFactoryHolder();
  }

  /** Entry point giving access to the {@link FactoryHolder} for fragments. */
  public interface FragmentFactoryComponent {
    FactoryHolder getFactoryHolder();
  }

  /**
   * Holds the dependencies required to create {@link HiltViewModelFactory} instances.
   */
  public static final class FactoryHolder {
    private final Application application;
    private final Set<String> viewModelKeys;
    private final d_2 dependencies;

    // Used by FactoryHolderProvider
    FactoryHolder(
        Application application,
        Set<String> viewModelKeys,
        d_2 dependencies) {
      // The key set is stored as given, not copied, and the same reference is handed to every
      // factory this holder creates.
      this.application = application;
      this.viewModelKeys = viewModelKeys;
      this.dependencies = dependencies;
    }

    /**
     * Returns a default factory for the given owner and delegate factory. If the delegate factory
     * is null, then a default one for the given owner is returned.
     */
    private ViewModelProvider.Factory createFactory(
        SavedStateRegistryOwner owner,
        @Nullable Bundle bundle,
        @Nullable ViewModelProvider.Factory delegateFactory) {
      // With no delegate, non-Hilt ViewModels fall back to a SavedStateViewModelFactory bound to
      // the same owner and arguments, so they can still receive a SavedStateHandle.
      ViewModelProvider.Factory defaultFactory =
          delegateFactory == null
              ? new SavedStateViewModelFactory(application, owner, bundle)
              : delegateFactory;
      return new HiltViewModelFactory(
          owner,
          bundle,
          viewModelKeys,
          defaultFactory,
          dependencies);
    }

    ViewModelProvider.Factory forActivity(
        ComponentActivity owner, ViewModelProvider.Factory delegateFactory) {
      // getIntent() may return null; in that case the defaults bundle is null and handles start
      // without default arguments.
      return createFactory(
          owner, owner.getIntent() != null ? owner.getIntent().getExtras() : null, delegateFactory);
    }

    ViewModelProvider.Factory forFragment(
        Fragment owner, ViewModelProvider.Factory delegateFactory) {
      // getArguments() is null when the fragment was given no arguments, and that null is passed
      // on unchanged.
      return createFactory(owner, owner.getArguments(), delegateFactory);
    }
  }
}
