/*
 * Lists the four corners where a badge can sit, with Gson reading and writing each constant under
 * its own name.
 */
package com.garlelia.android.crew.objects;

import com.google.gson.annotations.SerializedName;

public enum BadgeLocation {

  @SerializedName("TOP_LEFT")
  TOP_LEFT, @SerializedName("TOP_RIGHT")
  TOP_RIGHT, @SerializedName("BOTTOM_RIGHT")
  BOTTOM_RIGHT, @SerializedName("BOTTOM_LEFT")
  BOTTOM_LEFT
}
