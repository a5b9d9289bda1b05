/*
 * Plain enum with two choices, OPT_IN and OPT_OUT, and no Gson annotations.
 */
package io.crew.android.models.sqmigration;

public enum MigrationDecision {
  OPT_IN,
  OPT_OUT,
}
