/*
 * Immutable holder for one label string, fixed at construction; null is stored as given.
 */
package com.garlelia.android.crew.ui.availability;

public final class AvailabilityLabel {

  private final String label;


  public AvailabilityLabel(String label) {
    this.label = label;
  }


  public final String getLabel() {
    return label;
  }

}
