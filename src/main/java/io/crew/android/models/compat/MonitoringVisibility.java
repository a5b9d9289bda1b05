package io.crew.android.models.compat;

import com.google.gson.annotations.SerializedName;

/**
 * Sets monitoring visibility; UNKNOWN has no annotation, so Gson matches it by its constant name.
 */
public enum MonitoringVisibility {
  @SerializedName("ENTERPRISE")
  ENTERPRISE,
  @SerializedName("PRIVATE")
  PRIVATE,
  UNKNOWN
}
