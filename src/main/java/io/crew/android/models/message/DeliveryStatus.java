/*
 * Gson enum with DELIVERED and SCHEDULED, each serialized under its own name.
 */
package io.crew.android.models.message;

import com.google.gson.annotations.SerializedName;

public enum DeliveryStatus {
  @SerializedName("DELIVERED")
  DELIVERED,
  @SerializedName("SCHEDULED")
  SCHEDULED,
}
