/*
 * Optional admins-only and join-link flags; InviteBody nests them under an "invite" key, as in
 * invite.adminsOnly.
 */
package app.api

import com.google.gson.annotations.SerializedName

class SettingsBody(
  @SerializedName("adminsOnly") private val adminsOnly: Boolean? = null,
  @SerializedName("joinLinkEnabled") private val joinLinkEnabled: Boolean? = null
) {

  class InviteBody(@SerializedName("invite") private val invite: SettingsBody)
}
