/*
 * Gson maps the wire string "type" to the single constant AUTO.
 */
package io.crew.android.models.group;

import com.google.gson.annotations.SerializedName;

public enum GroupMaintenanceType {
  @SerializedName("type")
  AUTO
}
