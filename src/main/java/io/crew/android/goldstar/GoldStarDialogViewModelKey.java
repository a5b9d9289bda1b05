package io.crew.android.goldstar;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GoldStarDialogViewModelKey implements Factory<String> {
  /**
   * The key is the view model's class name, passed through Preconditions.checkNotNullFromProvides.
   */
  public static String getKey() {
    return Preconditions.checkNotNullFromProvides(GoldStarDialogViewModelName.getClassName());
  }

  @Override
  public String get() {
    return getKey();
  }

  public static GoldStarDialogViewModelKey create() {
    return new GoldStarDialogViewModelKey();
  }
}
