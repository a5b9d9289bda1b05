/*
 * Gson request body carrying a single organizationId string.
 */
package app.api;

import com.google.gson.annotations.SerializedName;

public final class OrganizationIdBody {
  @SerializedName("organizationId") private final String organizationId;

  public OrganizationIdBody(String organizationId) {
    this.organizationId = organizationId;
  }
}
