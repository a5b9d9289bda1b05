package app.api

import app.org.Invitable
import u9.c_2

/**
 * All fields default to null, so a caller may pass any subset of them.
 */
class CreateTeamBody(
  @c_2("name") private val name: String? = null,
  @c_2("settings") private val settings: TeamSettingsBody? = null,
  @c_2("inviteUsers") private val inviteUsers: Collection<Invitable>? = null,
  @c_2("users") private val users: Collection<String>? = null
) {

  class TeamSettingsBody(@c_2("locale") private val locale: TimeZoneBody?)
}
