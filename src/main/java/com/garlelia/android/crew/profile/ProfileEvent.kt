/*
 * Events the profile screen emits for user actions; the data classes carry the profile, user or
 * job experience each action needs.
 */
package com.garlelia.android.crew.profile

sealed class ProfileEvent {
    object MessageClicked : ProfileEvent()

    object ThankClicked : ProfileEvent()

    object NudgeClicked : ProfileEvent()

    object AwardClicked : ProfileEvent()

    data class OnRemindClicked(val profileId: String) : ProfileEvent()

    /**
     * Carries the current block state so a handler can tell blocking from unblocking.
     */
    data class OnBlockClicked(val isCurrentlyBlocked: Boolean) : ProfileEvent()

    object UnblockClicked : ProfileEvent()

    object ConnectClicked : ProfileEvent()

    data class OnAddJobExperienceClicked(val profileId: String) : ProfileEvent()

    data class OnEditJobExperienceClicked(
        val profileId: String,
        val jobExperience: CompositeJobExperience
    ) : ProfileEvent()

    data class OnUserAvatarClicked(
        val userId: String?,
        val profileId: String?
    ) : ProfileEvent()
}
