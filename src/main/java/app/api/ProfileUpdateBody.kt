/*
 * Wraps an OrganizationProfile under a "profile" key for an update.
 */
package app.api

import app.entity.metadata.OrganizationProfile
import com.google.gson.annotations.SerializedName

class ProfileUpdateBody(
  @SerializedName("profile") private val profile: OrganizationProfile
)
