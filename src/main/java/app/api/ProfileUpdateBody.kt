package app.api

import app.entity.metadata.OrganizationProfile
import u9.c_2

/**
 * Requires a full OrganizationProfile; there is no default or null form.
 */
class ProfileUpdateBody(
  @c_2("profile") private val profile: OrganizationProfile
)
