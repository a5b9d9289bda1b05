/*
 * Single-constant Gson enum that is serialized as the string TYPE_BASED.
 */
package io.crew.android.models.group;

import com.google.gson.annotations.SerializedName;

public enum GroupPermissionType {
  @SerializedName("TYPE_BASED")
  TYPE_BASED
}
