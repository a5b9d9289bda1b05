package app.api

import u9.c_2

class ChannelCreationBody(
  @c_2("onlyAdminsCanCreate") private val onlyAdminsCanCreate: Boolean? = null

) {

  /**
   * Wraps a ChannelCreationBody, whose only flag defaults to null when omitted.
   */
  class LocationGroupsWrapper(@c_2("locationGroups") private val locationGroups: ChannelCreationBody)
}
