package io.crew.android.goldstar;

import provision.Provider;
import provision.Providers;

public final class GoldStarRecipientViewModelKey implements Provider<String> {
  /**
   * The key is the view model's class name, passed through Providers.checkNotNull.
   */
  public static String getKey() {
    return Providers.checkNotNull(GoldStarRecipientViewModelName.getClassName());
  }
}
