package io.crew.android.models.addon;

import com.google.gson.annotations.SerializedName;

/**
 * Gson maps the lowercase JSON strings v1, v2 and v3 to the uppercase constants.
 */
public enum Version {
  @SerializedName("v1")
  V1,

  @SerializedName("v2")
  V2,

  @SerializedName("v3")
  V3
}
