/*
 * Single-constant Gson enum that is serialized as the string ANYONE.
 */
package io.crew.android.models.task;

import com.google.gson.annotations.SerializedName;

public enum CompletionRequirement {
  @SerializedName("ANYONE")
  ANYONE
}
