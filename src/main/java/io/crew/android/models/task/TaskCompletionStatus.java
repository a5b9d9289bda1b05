/*
 * Gson enum with INCOMPLETE and COMPLETE, each serialized under its own name.
 */
package io.crew.android.models.task;

import com.google.gson.annotations.SerializedName;

public enum TaskCompletionStatus {
  @SerializedName("INCOMPLETE")
  INCOMPLETE,
  @SerializedName("COMPLETE")
  COMPLETE,
}
