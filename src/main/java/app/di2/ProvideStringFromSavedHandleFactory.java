/*
 * Yields a String read from a SavedStateHandle by SavedStateArgsModule.provideOrganizationId. get
 * takes the handle from its provider and calls the static provide, where a null result is
 * rejected. The sibling factory for the user id takes the same inputs, so which String is produced
 * depends only on the module method each one calls.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import androidx.lifecycle.SavedStateHandle;
import javax.inject.Provider;

public final class ProvideStringFromSavedHandleFactory implements Factory<String> {
  public static String provide(SavedStateArgsModule instance, SavedStateHandle handle) {
    // If the module returns null, for instance when no value can be had from the handle, a
    // NullPointerException is thrown here.
    return Preconditions.checkNotNullFromProvides(instance.provideOrganizationId(handle));
  }

  private final SavedStateArgsModule instance;
  private final Provider<SavedStateHandle> handleProvider;

  public ProvideStringFromSavedHandleFactory(SavedStateArgsModule instance, Provider<SavedStateHandle> handleProvider) {
    this.instance = instance;
    this.handleProvider = handleProvider;
  }

  @Override
  public String get() {
    // The handle is fetched from its provider on every call, and nothing is cached.
    return provide(instance, handleProvider.get());
  }

  public static ProvideStringFromSavedHandleFactory create(SavedStateArgsModule instance, Provider<SavedStateHandle> handleProvider) {
    return new ProvideStringFromSavedHandleFactory(instance, handleProvider);
  }
}
