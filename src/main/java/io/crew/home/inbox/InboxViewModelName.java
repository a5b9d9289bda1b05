/*
 * Returns the fully qualified inbox view model class name as a fixed string.
 */
package io.crew.home.inbox;

public final class InboxViewModelName {
  public static String className() {
    return "io.crew.home.inbox.InboxViewModel";
  }
}
