/*
 * Single-method callback that hands one String value to its implementer.
 */
package io.crew.calendar.coverage;

public interface CoverageStringReceiver {
  void receive(String value);
}
