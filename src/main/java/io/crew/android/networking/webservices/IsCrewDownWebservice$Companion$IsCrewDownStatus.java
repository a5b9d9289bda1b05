/*
 * Three service states, NORMAL, DEGRADED and DOWN, each serialized by Gson under its own
 * upper-case name.
 */
package io.crew.android.networking.webservices;

import com.google.gson.annotations.SerializedName;

public enum IsCrewDownWebservice$Companion$IsCrewDownStatus {
  @SerializedName("NORMAL")
  NORMAL,

  @SerializedName("DEGRADED")
  DEGRADED,

  @SerializedName("DOWN")
  DOWN;
}
