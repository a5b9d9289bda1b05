/*
 * The three screens the rate-app flow can show: main, rate and sorry.
 */
package io.crew.home.rateapp;

public enum RateAppScreen {
  MAIN,
  RATE,
  SORRY
}
