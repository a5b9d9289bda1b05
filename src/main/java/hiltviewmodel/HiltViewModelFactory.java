package hiltviewmodel;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.i_2;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.savedstate.SavedStateRegistryOwner;

import java.util.Map;
import java.util.Set;

import builder.component.d_2;

/**
 * Factory for Hilt enabled {@link ViewModel}s.
 *
 * <p>The factory will first check if the requested class is a Hilt enabled Viewmodel and then
 * fallback to the user provided delegate/default factory.
 *
 * <p>The Hilt enabled check is done by looking up the ViewModel key (fully qualified class names) in
 * the given set of keys.
 */
public final class HiltViewModelFactory implements ViewModelProvider.Factory {
  private final Set<String> viewModelKeys;
  private final ViewModelProvider.Factory delegate;
  private final AbstractSavedStateViewModelFactory savedStateFactory;

  /**
   * @param owner the {@link SavedStateRegistryOwner} associated with this factory.
   * @param defaultArgs the default key-value arguments to associate with the {@link
   *     SavedStateHandle} for the saved state registry owner.
   * @param viewModelKeys the set of view model class keys supported by this factory.
   * @param delegate the default factory to use as backup, in case the viewModelKeys does not
   *     contain the viewmodel key.
   * @param componentBuilder the component builder to use for creating the dependencies
   *     of the view model.
   */
  public HiltViewModelFactory(
      @NonNull SavedStateRegistryOwner owner,
      @Nullable Bundle defaultArgs,
      @NonNull Set<String> viewModelKeys,
      @NonNull ViewModelProvider.Factory delegate,
      @NonNull d_2 componentBuilder) {
    this.viewModelKeys = viewModelKeys;
    this.delegate = delegate;
    // Hilt ViewModels go through this saved-state factory, so each one gets a SavedStateHandle
    // tied to the owner and its default arguments.
    this.savedStateFactory =
        new AbstractSavedStateViewModelFactory(owner, defaultArgs) {
          @NonNull
          @Override
          protected <T extends ViewModel> T create(
              @NonNull String key, @NonNull Class<T> modelClass, @NonNull SavedStateHandle handle) {
            // A new component is built for every ViewModel created, from that ViewModel's own
            // handle.
            Object component = componentBuilder.a(handle).build();
            gk.a_2<ViewModel> viewModelCreatorHolder =
                hd.a_2.a(component, ViewModelCreatorMap.class)
                    .getViewModelCreators()
                    .get(modelClass.getName());
            // A class listed in the keys but absent from the creator map fails here; it never
            // falls back to the delegate.
            if (viewModelCreatorHolder == null) {
              throw new IllegalStateException(
                  "Expected the @HiltViewModel-annotated class '"
                      + modelClass.getName()
                      + "' to be available in the multi-binding of @HiltViewModelMap but none was"
                      + " found.");
            }
            // This unchecked cast holds only if the creator stored under the class name builds
            // that exact class.
            return (T) viewModelCreatorHolder.get();
          }
        };
  }

  /**
   * Returns a new {@link ViewModel} of type {@code modelClass}.
   *
   * <p>If the class name of {@code modelClass} is found in {@code viewModelKeys}, the ViewModel is
   * created from the multi-bound creators of the component. Otherwise, it is created using the
   * delegate factory.
   */
  @NonNull
  @Override
  public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
    // Keys are Class.getName() values, so a nested class must be listed as
    // "a.b.Outer$InnerViewModel", with a dollar sign, not a dot.
    if (viewModelKeys.contains(modelClass.getName())) {
      return savedStateFactory.create(modelClass);
    }
    // Anything not in the key set goes to the delegate unchanged, including subclasses of listed
    // classes, because their names differ.
    return delegate.create(modelClass);
  }

  // Creation with extras goes through the lifecycle library's default handling.
  @Override
  public ViewModel create(Class modelClass, CreationExtras extras) {
    return i_2.b(this, modelClass, extras);
  }

  /** Provides multi-bound map of all Hilt {@link ViewModel} creators, keyed by class name. */
  public interface ViewModelCreatorMap {
    /** Returns a map containing each Hilt {@link ViewModel}'s creator. */
    Map<String, gk.a_2<ViewModel>> getViewModelCreators();
  }
}
