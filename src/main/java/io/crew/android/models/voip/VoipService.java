/*
 * Single-constant enum that Gson maps to and from the JSON string TWILIO.
 */
package io.crew.android.models.voip;

import com.google.gson.annotations.SerializedName;

public enum VoipService {
  @SerializedName("TWILIO")
  TWILIO
}
