/*
 * Gson enum of five membership states, ACTIVE through DECLINED, each serialized under its own
 * uppercase name.
 */
package io.crew.android.models.membership;

import com.google.gson.annotations.SerializedName;

public enum MembershipStatus {
  @SerializedName("ACTIVE")
  ACTIVE,
  @SerializedName("INACTIVE")
  INACTIVE,
  @SerializedName("PENDING")
  PENDING,
  @SerializedName("ACCEPTED")
  ACCEPTED,
  @SerializedName("DECLINED")
  DECLINED
}
