package io.crew.android.networking.webservices;

import com.google.gson.annotations.SerializedName;

/**
 * Wire values equal the constant names. An unrecognized upgrade type parses as null.
 */
public enum AppVersionWebservice$Companion$UpgradeType {
  @SerializedName("REQUIRED")
  REQUIRED,

  @SerializedName("SUGGESTED")
  SUGGESTED
}
