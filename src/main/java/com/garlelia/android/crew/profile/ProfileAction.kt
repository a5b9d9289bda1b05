/*
 * Closed set of profile events. OnActionResult pairs an Action with its REST result, and
 * OnProfileGetFailed's error may be null.
 */
package com.garlelia.android.crew.profile

import api.CrewError
import app.notifications2.RestHttpResultEvent

sealed class ProfileAction {
    object Empty : ProfileAction()
    data class OnActionResult(val action: Action,
                              val response: RestHttpResultEvent) : ProfileAction()

    data class OnProfileUserIdInitialized(private val userId: String) : ProfileAction()

    data class OnProfileGetFailed(val crewError: CrewError?) : ProfileAction()
}
