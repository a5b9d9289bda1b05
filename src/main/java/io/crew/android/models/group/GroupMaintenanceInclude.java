/*
 * Single-constant Gson enum that reads and writes the string EVERYONE.
 */
package io.crew.android.models.group;

import com.google.gson.annotations.SerializedName;

public enum GroupMaintenanceInclude {
  @SerializedName("EVERYONE")
  EVERYONE
}
