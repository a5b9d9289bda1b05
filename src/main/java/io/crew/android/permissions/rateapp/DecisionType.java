/*
 * Two decision kinds, NPS and RATE_APP, with no serialization names attached.
 */
package io.crew.android.permissions.rateapp;

public enum DecisionType {
  NPS,
  RATE_APP,
}
