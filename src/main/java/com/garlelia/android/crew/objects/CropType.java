/*
 * Crop modes for images, each serialized by Gson under its own name.
 */
package com.garlelia.android.crew.objects;

import com.google.gson.annotations.SerializedName;

public enum CropType {

  @SerializedName("FIT") FIT, @SerializedName("SCALE") SCALE, @SerializedName("FILL") FILL, @SerializedName("LIMIT") LIMIT
}
