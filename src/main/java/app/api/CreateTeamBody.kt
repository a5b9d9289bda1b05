/*
 * Request body for creating a team in which every field is optional; settings holds a
 * TeamSettingsBody whose locale is a TimeZoneBody, giving the JSON path
 * settings.locale.timeZoneName.
 */
package app.api

import app.org.Invitable
import com.google.gson.annotations.SerializedName

class CreateTeamBody(
  @SerializedName("name") private val name: String? = null,
  @SerializedName("settings") private val settings: TeamSettingsBody? = null,
  @SerializedName("inviteUsers") private val inviteUsers: Collection<Invitable>? = null,
  @SerializedName("users") private val users: Collection<String>? = null
) {

  class TeamSettingsBody(@SerializedName("locale") private val locale: TimeZoneBody?)
}
