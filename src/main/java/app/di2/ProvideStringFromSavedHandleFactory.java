package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import androidx.lifecycle.SavedStateHandle;

public final class ProvideStringFromSavedHandleFactory implements Factory<String> {
  /**
   * Returns the string that provideOrganizationId derives from the given SavedStateHandle.
   */
  public static String provide(SavedStateArgsModule instance, SavedStateHandle handle) {
    return Preconditions.checkNotNullFromProvides(instance.provideOrganizationId(handle));
  }
}
