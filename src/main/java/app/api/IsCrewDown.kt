package app.api

import io.crew.android.networking.webservices.IsCrewDownWebservice.Companion.IsCrewDownStatus
import u9.c_2

/**
 * Every field has a default, and status falls back to NORMAL when none is passed.
 */
data class IsCrewDown(
  @c_2("statusPageUrlTitle") val title: String? = null,
  @c_2("description") val description: String? = null,
  @c_2("status") val status: IsCrewDownStatus = IsCrewDownStatus.NORMAL,
  @c_2("statusPageUrl") val statusPageUrl: String? = null
)
