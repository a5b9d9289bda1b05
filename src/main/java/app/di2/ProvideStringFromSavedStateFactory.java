package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import androidx.lifecycle.SavedStateHandle;

public final class ProvideStringFromSavedStateFactory implements Factory<String> {
  /**
   * Returns the string that the module's provideUserId derives from the given SavedStateHandle.
   */
  public static String provide(SavedStateArgsModule instance, SavedStateHandle handle) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserId(handle));
  }
}
