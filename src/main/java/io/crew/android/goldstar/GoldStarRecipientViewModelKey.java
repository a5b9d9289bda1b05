package io.crew.android.goldstar;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GoldStarRecipientViewModelKey implements Factory<String> {
  /**
   * The key is the view model's class name, passed through Preconditions.checkNotNullFromProvides.
   */
  public static String getKey() {
    return Preconditions.checkNotNullFromProvides(GoldStarRecipientViewModelName.getClassName());
  }

  @Override
  public String get() {
    return getKey();
  }

  public static GoldStarRecipientViewModelKey create() {
    return new GoldStarRecipientViewModelKey();
  }
}
