/*
 * Message kinds that Gson maps to the JSON strings TEXT and DOCUMENT.
 */
package io.crew.android.networking.webservices;

import com.google.gson.annotations.SerializedName;

public enum MessageRequestType {
  @SerializedName("TEXT")
  TEXT,

  @SerializedName("DOCUMENT")
  DOCUMENT,
}
