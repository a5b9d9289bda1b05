/*
 * Gson enum of WORKING, NOT_WORKING and UNKNOWN, each serialized under its own name.
 */
package io.crew.android.models.user;

import com.google.gson.annotations.SerializedName;

public enum WorkingStatus {
  @SerializedName("WORKING")
  WORKING,
  @SerializedName("NOT_WORKING")
  NOT_WORKING,
  @SerializedName("UNKNOWN")
  UNKNOWN,
}
