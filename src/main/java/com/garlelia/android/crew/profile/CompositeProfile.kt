package com.garlelia.android.crew.profile

import app.membership.ConversationInfo
import app.membership.UserProfileResponse
import app.membership.BlockActivityChecks.isBlockActive
import app.model.Avatar
import app.model.User
import app.model.fullNameOrEmpty
import app.profile.model.JobExperience
import app.profile.model.Profile
import app.profile.model.isPublic
import location.LocationDraft

/**
 * Holds profile data gathered from several sources. Every field may be null until its response
 * arrives, and merge fills them in one at a time.
 */
data class CompositeProfile(
    val user: User? = null,
    val profile2: Profile? = null,
    val jobExperiences: List<JobExperience>? = null,

    val toOtherUserRelationship: ConversationInfo? = null,
    val canPurchaseGoldStars: Boolean? = null,
    val isAllowedToCreateConversations: Boolean? = null,

    val hasCommonOrgs: Boolean? = null,
    val externalProfiles: UserProfileResponse? = null
) {
    val avatar get() = profile2?.birthdate ?: user?.profile?.birthdate
    val location get(): LocationDraft? = profile2?.location
    /**
     * Unlike the getters around it, this is computed once at construction, so it changes only when
     * copy builds a new instance.
     */
    val locationText: String? = location?.address?.toLocationText()

    /**
     * Values from profile2 win, and user is the fallback when profile2 or its value is null.
     */
    val userId: String? get() = profile2?.userId?.id ?: user?.id
    val name: String? get() = profile2?.fullName ?: user?.let { it.fullNameOrEmpty }
    val hasAvatar: Boolean get() = avatar != null
    val hasLocationText: Boolean get() = location?.address?.hasLocationText ?: false
    val hasSkills get(): Boolean = !profile2?.awardReasons.isNullOrEmpty()
    val hasJobExperiences get(): Boolean = !jobExperiences.isNullOrEmpty()
    val skillNames: Set<String> get() = profile2?.awardReasons?.mapNotNull { it.id }?.toSet() ?: setOf()

    val headline get() = profile2?.headline
    val displayName get() = profile2?.id ?: user?.profileId?.id
    /**
     * Falls back to 0 when neither source has a count.
     */
    val completionScore get() = profile2?.totalThanksReceived ?: user?.profile?.totalThanksReceived ?: 0
    val ratingCount get() = profile2?.awardedGoldStarCount ?: user?.profile?.awardedGoldStarCount ?: 0

    val jobExperienceViews get() = jobExperiences?.map { CompositeJobExperience(it, userId) }

    val isConnected get() = toOtherUserRelationship?.let { isBlockActive(it) } ?: false

    val isPublicProfile get() = profile2?.profileVisibility?.isPublic ?: false

    val displayInfo: Avatar get() = object : Avatar {
        override val isDefaultName: Boolean get() = user?.profile?.isDefaultName ?: false
        override val fullName: String get() = name ?: ""
        override val userId: String get() = this@CompositeProfile.userId ?: ""
        override val avatarPublicId: String? get() = profile2?.avatarImage?.publicId ?: user?.profile?.avatarPublicId
        override val missingAvatarColorCode: String? get() = profile2?.missingAvatarColorCode
            ?: user?.profile?.missingAvatarColorCode
    }
}
