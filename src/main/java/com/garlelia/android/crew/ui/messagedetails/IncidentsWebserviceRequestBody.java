package com.garlelia.android.crew.ui.messagedetails;

import com.google.gson.annotations.SerializedName;

/**
 * Holds the incident types a report sends.
 */
public final class IncidentsWebserviceRequestBody {
public enum IncidentType {
  /**
   * Gson reads and writes these strings, so renaming a constant keeps the wire value only while
   * its annotation stays unchanged.
   */
  @SerializedName("INAPPROPRIATE_CONTENT")
  INAPPROPRIATE_CONTENT,
  @SerializedName("OFF_THE_CLOCK_FLAGGED")
  OFF_THE_CLOCK_FLAGGED
}
}
