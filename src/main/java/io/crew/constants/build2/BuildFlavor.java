/*
 * Lists the two build flavors, development and production.
 */
package io.crew.constants.build2;

public enum BuildFlavor {
  DEVELOPMENT,
  PRODUCTION,
}
