/*
 * Single-constant Gson enum that is serialized as the string EVERYONE.
 */
package io.crew.android.models.group;

import com.google.gson.annotations.SerializedName;

public enum GroupPermissionValue {
  @SerializedName("EVERYONE")
  EVERYONE
}
