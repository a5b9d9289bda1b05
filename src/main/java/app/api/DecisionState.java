/*
 * Gson model of a decision read from the server; it holds only a show flag, which stays false when
 * the field is absent.
 */
package app.api;

import com.google.gson.annotations.SerializedName;

public final class DecisionState {
  @SerializedName("show") private boolean show;

  public final boolean getShow() {
    return this.show;
  }
}
