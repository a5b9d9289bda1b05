/*
 * Gson reads and writes this enum's only constant as the JSON string TWILIO.
 */
package io.crew.android.models.voip;

import com.google.gson.annotations.SerializedName;

public enum VoipProvider {
  @SerializedName("TWILIO")
  TWILIO
}
