/*
 * Gson enum of check-in states that isOnSite collapses to a boolean; the wire value
 * FOREGROUND_AUTO_CHECKIN is read into FOREGROUND_CHECK_IN.
 */
package io.crew.android.models.membershipmetadata;

import kotlin.NoWhenBranchMatchedException;

import com.google.gson.annotations.SerializedName;

public enum OnSiteStatus {
  @SerializedName("NOT_ON_SITE")
  NOT_ON_SITE,
  @SerializedName("AUTO_CHECK_IN")
  AUTO_CHECK_IN,
  @SerializedName("MANUAL_CHECK_IN")
  MANUAL_CHECK_IN,
  @SerializedName("FOREGROUND_AUTO_CHECKIN")
  FOREGROUND_CHECK_IN;

  /**
   * Every check-in variant counts as on site, and only NOT_ON_SITE returns false, so a new
   * constant needs a case here.
   */
  public final boolean isOnSite() {
    switch (this) {
      case AUTO_CHECK_IN:
      case MANUAL_CHECK_IN:
      case FOREGROUND_CHECK_IN:
        return true;
      case NOT_ON_SITE:
        return false;
      default:
        throw new NoWhenBranchMatchedException();
    }
  }
}
