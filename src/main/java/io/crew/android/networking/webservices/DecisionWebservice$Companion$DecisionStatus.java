package io.crew.android.networking.webservices;

import com.google.gson.annotations.SerializedName;

/**
 * Wire strings equal the constant names, so name() and the JSON form agree.
 */
public enum DecisionWebservice$Companion$DecisionStatus {
  @SerializedName("SUBMITTED")
  SUBMITTED,

  @SerializedName("DISMISSED")
  DISMISSED,

  @SerializedName("ACKNOWLEDGED")
  ACKNOWLEDGED
}
