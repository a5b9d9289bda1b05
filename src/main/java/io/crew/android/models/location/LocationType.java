/*
 * Gson enum with CHECK_IN_GROUP and EXTERNAL, each serialized under its constant name.
 */
package io.crew.android.models.location;

import com.google.gson.annotations.SerializedName;

public enum LocationType {
  @SerializedName("CHECK_IN_GROUP")
  CHECK_IN_GROUP,
  @SerializedName("EXTERNAL")
  EXTERNAL
}
