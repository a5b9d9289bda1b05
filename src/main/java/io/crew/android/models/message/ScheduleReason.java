/*
 * Single-constant Gson enum that is serialized as the string OFF_THE_CLOCK.
 */
package io.crew.android.models.message;

import com.google.gson.annotations.SerializedName;

public enum ScheduleReason {
  @SerializedName("OFF_THE_CLOCK")
  OFF_THE_CLOCK
}
