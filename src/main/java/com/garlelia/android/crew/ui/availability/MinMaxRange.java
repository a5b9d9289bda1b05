/*
 * Immutable start and end Float pair; nulls are kept as given and no ordering between them is
 * checked.
 */
package com.garlelia.android.crew.ui.availability;

public final class MinMaxRange {

  private final Float start;

  private final Float end;


  public MinMaxRange(Float start, Float end) {
    this.start = start;
    this.end = end;
  }


  public final Float getEnd() {
    return end;
  }


  public final Float getStart() {
    return start;
  }
}
