/*
 * Gson fills these fields by reflection from the JSON keys named in each @SerializedName. Only
 * headers, location and parameters have getters, and each returns the stored reference, or null
 * when the key was absent.
 */
package app.api;

import java.util.Map;
import com.google.gson.annotations.SerializedName;

public final class PendingRequest {

  @SerializedName("location")
  private String location;

  @SerializedName("method")
  private String method;

  @SerializedName("parameters")
  private Map<String, String> parameters;

  @SerializedName("headers")
  private Map<String, String> headers;

  @SerializedName("autocommit")
  private String autocommit;

  public final Map<String, String> getHeaders() {
    return this.headers;
  }

  public final String getLocation() {
    return this.location;
  }

  public final Map<String, String> getParameters() {
    return this.parameters;
  }

}
