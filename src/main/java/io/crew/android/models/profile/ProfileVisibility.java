/*
 * Gson enum with PUBLIC, PRIVATE and RESTRICTED, each serialized under its own name.
 */
package io.crew.android.models.profile;

import com.google.gson.annotations.SerializedName;

public enum ProfileVisibility {
  @SerializedName("PUBLIC")
  PUBLIC,
  @SerializedName("PRIVATE")
  PRIVATE,
  @SerializedName("RESTRICTED")
  RESTRICTED,
}
