/*
 * Gson enum with ACTIVE and DISABLED, each serialized under its own name.
 */
package io.crew.android.models.job;

import com.google.gson.annotations.SerializedName;

public enum JobStatus {
  @SerializedName("ACTIVE")
  ACTIVE,
  @SerializedName("DISABLED")
  DISABLED
}
