package app.di2;

import androidx.lifecycle.SavedStateHandle;

public final class ProvideStringFromSavedStateFactory implements pd.c_2<String> {
  /**
   * Returns the string that the module's provideUserId derives from the given SavedStateHandle.
   */
  public static String provide(SavedStateArgsModule instance, SavedStateHandle handle) {
    return pd.e_2.d(instance.provideUserId(handle));
  }
}
