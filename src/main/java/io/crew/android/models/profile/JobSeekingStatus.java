/*
 * Gson enum of four job-seeking states, LOOKING through HIDDEN, each serialized under its own
 * name.
 */
package io.crew.android.models.profile;

import com.google.gson.annotations.SerializedName;

public enum JobSeekingStatus {
  @SerializedName("LOOKING")
  LOOKING,
  @SerializedName("LOOKING_ADDITIONAL")
  LOOKING_ADDITIONAL,
  @SerializedName("NOT_LOOKING")
  NOT_LOOKING,
  @SerializedName("HIDDEN")
  HIDDEN,
}
