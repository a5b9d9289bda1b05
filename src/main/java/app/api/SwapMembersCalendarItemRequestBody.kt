/*
 * Names the current member and an optional replacement for a calendar item; implements
 * SecondaryApi.
 */
package app.api

import com.google.gson.annotations.SerializedName

data class SwapMembersCalendarItemRequestBody(
  @SerializedName("currentMember") private val currentMember: String,
  @SerializedName("newMember") private val newMember: String?
) : SecondaryApi
