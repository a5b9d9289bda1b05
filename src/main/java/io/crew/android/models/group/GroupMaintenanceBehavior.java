/*
 * Gson maps the lowercase wire strings add, remove, delete and rename onto these constants.
 */
package io.crew.android.models.group;

import com.google.gson.annotations.SerializedName;

public enum GroupMaintenanceBehavior {
  @SerializedName("add")
  ADD,
  @SerializedName("remove")
  REMOVE,
  @SerializedName("delete")
  DELETE,
  @SerializedName("rename")
  RENAME,
}
