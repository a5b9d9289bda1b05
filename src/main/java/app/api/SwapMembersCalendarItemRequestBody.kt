package app.api

import u9.c_2

/**
 * newMember may be null, while currentMember is always required and non-null.
 */
data class SwapMembersCalendarItemRequestBody(
  @c_2("currentMember") private val currentMember: String,
  @c_2("newMember") private val newMember: String?
) : SecondaryApi
