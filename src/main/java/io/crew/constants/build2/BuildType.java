/*
 * Lists the two build types, debug and release.
 */
package io.crew.constants.build2;

public enum BuildType {
  DEBUG,
  RELEASE,
}
