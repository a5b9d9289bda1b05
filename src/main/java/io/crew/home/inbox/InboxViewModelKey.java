package io.crew.home.inbox;

import pd.c_2;
import pd.e_2;

public final class InboxViewModelKey implements c_2<String> {
  /**
   * Derived from InboxViewModelName, so both must stay in step.
   */
  public static String key() {
    return e_2.d(InboxViewModelName.className());
  }
}
