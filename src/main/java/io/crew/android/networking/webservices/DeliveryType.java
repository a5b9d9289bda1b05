/*
 * One-constant enum that Gson writes and reads as the string OTC.
 */
package io.crew.android.networking.webservices;

import com.google.gson.annotations.SerializedName;

public enum DeliveryType {
  @SerializedName("OTC")
  OTC
}
