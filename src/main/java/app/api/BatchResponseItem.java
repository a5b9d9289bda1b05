/*
 * Gson model of one entry in a batch response, holding a body, a status code and headers; only the
 * code has a getter.
 */
package app.api;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public final class BatchResponseItem {
  @SerializedName("body") private Object body;
  /**
   * A primitive int, so it reads as 0 when the JSON entry has no code field.
   */
  @SerializedName("code") private int code;
  @SerializedName("headers") private Map<String, String> headers;

  public final int getCode() {
    return this.code;
  }
}
