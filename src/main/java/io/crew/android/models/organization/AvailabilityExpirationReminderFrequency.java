/*
 * Gson enum of reminder intervals, from NEVER through FOUR_WEEKS in one-week steps, each
 * serialized under its own name.
 */
package io.crew.android.models.organization;

import com.google.gson.annotations.SerializedName;

public enum AvailabilityExpirationReminderFrequency {
  @SerializedName("NEVER")
  NEVER,
  @SerializedName("ONE_WEEK")
  ONE_WEEK,
  @SerializedName("TWO_WEEKS")
  TWO_WEEKS,
  @SerializedName("THREE_WEEKS")
  THREE_WEEKS,
  @SerializedName("FOUR_WEEKS")
  FOUR_WEEKS
}
