/*
 * Mutable pair of an expiration state and a time, updated in place through setters, so every
 * holder of the same instance sees each change.
 */
package com.garlelia.android.crew.ui.availability;

import io.crew.android.models.availability.ExpirationState;

public final class ExpirationSelection {

  private ExpirationState expirationState;

  /**
   * A boxed Long, so null can be stored and read back, unlike a primitive long.
   */
  private Long expirationTime;


  public ExpirationSelection(ExpirationState expirationState,
      Long expirationTime) {
    this.expirationState = expirationState;
    this.expirationTime = expirationTime;
  }


  public final Long getExpirationTime() {
    return expirationTime;
  }


  public final ExpirationState getExpirationState() {
    return expirationState;
  }


  public final void setExpirationTime(Long expirationTime) {
    this.expirationTime = expirationTime;
  }


  public final void setExpirationState(ExpirationState expirationState) {
    this.expirationState = expirationState;
  }
}
