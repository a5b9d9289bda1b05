/*
 * A package-private enum of ten constants, with no fields or methods.
 */
package app.config2;

/**
 * Contributor.
 */
enum Contributor {
  ADAMPROSCHEK,
  ALEXEY,
  BRANDON,
  BROC,
  IAN,
  LICKEL,
  MERINO,
  VASISHT,
  GUSTAVO,
  JCRUZ
}
