/*
 * These are the profile step results: the current organization with its membership, and the
 * outcome of saving name, picture and title, which the getters combine.
 */
package app.onboarding2

import app.membership.TeamMembership
import app.notifications2.RestHttpResultEvent
import app.org.Organization
import api.CrewError

sealed class ProfileEvent {
    data class CurrentOrgEvent(val org: Organization?, val orgMembership: TeamMembership?) : ProfileEvent()
    data class ProfileSavedEvent(
        val saveNameResult: RestHttpResultEvent,
        val savePictureResult: RestHttpResultEvent,
        val saveTitleResult: RestHttpResultEvent,
    ) : ProfileEvent() {
        val hasTrueResult: Boolean
            get() = listOf(saveNameResult, savePictureResult, saveTitleResult).any { it.canceled == true }
        val firstError: CrewError?
            get() = listOf(saveNameResult, savePictureResult, saveTitleResult).firstNotNullOfOrNull { it.error }
        val isAllSuccessful: Boolean
            get() = listOf(saveNameResult, savePictureResult, saveTitleResult).all { it.success }
    }
}
