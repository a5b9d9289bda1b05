package io.crew.android.models.compat;

import com.google.gson.annotations.SerializedName;

/**
 * Lists gold star variants. Gson reads UNKNOWN from the lowercase string unknown, unlike the
 * uppercase strings of the others.
 */
public enum GoldStarType {
  @SerializedName("DEFAULT")
  DEFAULT,
  @SerializedName("TACO_BELL")
  TACO_BELL,
  @SerializedName("PRB")
  PRB,
  @SerializedName("unknown")
  UNKNOWN
}
