/*
 * Dagger factory supplying the coworker view model class name as a string key; get() and key()
 * return the same non-null-checked value.
 */
package io.crew.home.inbox;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoworkerViewModelKey implements Factory<String> {
  public static String key() {
    return Preconditions.checkNotNullFromProvides(CoworkerViewModelName.className());
  }

  @Override
  public String get() {
    return key();
  }

  public static CoworkerViewModelKey create() {
    return new CoworkerViewModelKey();
  }
}
