/*
 * Gson enum with TASK and SHIFT; it is a separate type from the location package's LocationType.
 */
package io.crew.android.models.task;

import com.google.gson.annotations.SerializedName;

public enum LocationType {
  @SerializedName("TASK")
  TASK,
  @SerializedName("SHIFT")
  SHIFT
}
