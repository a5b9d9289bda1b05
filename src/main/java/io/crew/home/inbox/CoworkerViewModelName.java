/*
 * Returns the fully qualified coworker view model class name as a fixed string.
 */
package io.crew.home.inbox;

public final class CoworkerViewModelName {
  public static String className() {
    return "io.crew.home.inbox.CoworkerViewModel";
  }
}
