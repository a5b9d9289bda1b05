/*
 * Optional flag for whether only admins can create channels.
 */
package app.api

import com.google.gson.annotations.SerializedName

class ChannelCreationBody(
  @SerializedName("onlyAdminsCanCreate") private val onlyAdminsCanCreate: Boolean? = null

) {

  /**
   * Nests a ChannelCreationBody under a "locationGroups" key.
   */
  class LocationGroupsWrapper(@SerializedName("locationGroups") private val locationGroups: ChannelCreationBody)
}
