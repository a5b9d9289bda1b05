/*
 * Gson request body carrying one integer radius, used as one of the location PATCH bodies.
 */
package app.api;

import com.google.gson.annotations.SerializedName;

public final class RadiusRequest {
  @SerializedName("radius") private final int radius;

  public RadiusRequest(int radius) {
    this.radius = radius;
  }
}
