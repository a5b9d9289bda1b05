/*
 * Gson request body carrying a single admin flag, sent as the permissions patch of a membership.
 */
package app.api;

import com.google.gson.annotations.SerializedName;

public final class AdminRequest {
  @SerializedName("admin") private final boolean admin;

  public AdminRequest(boolean admin) {
    this.admin = admin;
  }
}
