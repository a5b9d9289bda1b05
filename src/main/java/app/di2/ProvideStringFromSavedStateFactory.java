/*
 * Yields a String read from a SavedStateHandle by SavedStateArgsModule.provideUserId. get takes
 * the handle from its provider and delegates to the static provide, which null-checks the result.
 * It shares its inputs and its output type with the organisation-id factory, and differs from it
 * only in the module method it calls.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import androidx.lifecycle.SavedStateHandle;
import javax.inject.Provider;

public final class ProvideStringFromSavedStateFactory implements Factory<String> {
  public static String provide(SavedStateArgsModule instance, SavedStateHandle handle) {
    // A null user id from the module makes checkNotNullFromProvides throw a NullPointerException
    // rather than pass null on.
    return Preconditions.checkNotNullFromProvides(instance.provideUserId(handle));
  }

  private final SavedStateArgsModule instance;
  private final Provider<SavedStateHandle> handleProvider;

  public ProvideStringFromSavedStateFactory(SavedStateArgsModule instance, Provider<SavedStateHandle> handleProvider) {
    this.instance = instance;
    this.handleProvider = handleProvider;
  }

  @Override
  public String get() {
    // Each call re-reads the handle provider and calls the module again.
    return provide(instance, handleProvider.get());
  }

  public static ProvideStringFromSavedStateFactory create(SavedStateArgsModule instance, Provider<SavedStateHandle> handleProvider) {
    return new ProvideStringFromSavedStateFactory(instance, handleProvider);
  }
}
