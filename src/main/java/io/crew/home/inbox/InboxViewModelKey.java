/*
 * Dagger factory supplying the inbox view model class name as a string key; get() delegates to the
 * same checked key().
 */
package io.crew.home.inbox;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InboxViewModelKey implements Factory<String> {
  public static String key() {
    return Preconditions.checkNotNullFromProvides(InboxViewModelName.className());
  }

  @Override
  public String get() {
    return key();
  }

  public static InboxViewModelKey create() {
    return new InboxViewModelKey();
  }
}
