package app.api

import u9.c_2

/**
 * Both flags default to null, so a caller may set either one alone.
 */
class SettingsBody(
  @c_2("adminsOnly") private val adminsOnly: Boolean? = null,
  @c_2("joinLinkEnabled") private val joinLinkEnabled: Boolean? = null
) {

  class InviteBody(@c_2("invite") private val invite: SettingsBody)
}
