/*
 * Combines a User, a Profile and related conversation and permission data into one immutable
 * value. Its derived fields read the profile first and fall back to the user. Every part defaults
 * to null, so an instance can hold any subset, and merge combines such instances. displayInfo
 * exposes the derived values through the Avatar interface.
 */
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

data class CompositeProfile(
    val user: User? = null,
    val profile: Profile? = null,
    val jobExperiences: List<JobExperience>? = null,

    val toOtherUserRelationship: ConversationInfo? = null,
    val canPurchaseGoldStars: Boolean? = null,
    val isAllowedToCreateConversations: Boolean? = null,

    val hasCommonOrgs: Boolean? = null,
    val externalProfiles: UserProfileResponse? = null
) {
    /**
     * Reads the birthdate from profile, falling back to the user's nested profile. hasAvatar tests
     * this value.
     */
    val avatar get() = profile?.birthdate ?: user?.profile?.birthdate
    val location get(): LocationDraft? = profile?.location
    /**
     * Unlike the getters around it, this is computed once at construction. It is null unless the
     * address has city, administrative area and country.
     */
    val locationText: String? = location?.address?.toLocationText()

    /**
     * Values from profile win, and user is the fallback when profile or its value is null.
     */
    val userId: String? get() = profile?.userId?.id ?: user?.id
    val name: String? get() = profile?.fullName ?: user?.let { it.fullNameOrEmpty }
    val hasAvatar: Boolean get() = avatar != null
    val hasLocationText: Boolean get() = location?.address?.hasLocationText ?: false
    val hasSkills get(): Boolean = !profile?.awardReasons.isNullOrEmpty()
    val hasJobExperiences get(): Boolean = !jobExperiences.isNullOrEmpty()
    /**
     * Collects the award reason ids, dropping null ids and duplicates. It is empty when there is
     * no profile or no list.
     */
    val skillNames: Set<String> get() = profile?.awardReasons?.mapNotNull { it.id }?.toSet() ?: setOf()

    val headline get() = profile?.headline
    val displayName get() = profile?.id ?: user?.profileId?.id
    /**
     * Falls through profile, then the user's nested profile, then 0, so both null gives 0.
     */
    val completionScore get() = profile?.totalThanksReceived ?: user?.profile?.totalThanksReceived ?: 0
    val ratingCount get() = profile?.awardedGoldStarCount ?: user?.profile?.awardedGoldStarCount ?: 0

    val jobExperienceViews get() = jobExperiences?.map { CompositeJobExperience(it, userId) }

    val isConnected get() = toOtherUserRelationship?.let { isBlockActive(it) } ?: false

    val isPublicProfile get() = profile?.profileVisibility?.isPublic ?: false

    /**
     * A new Avatar object is built on each access, and a null name or userId becomes an empty
     * string.
     */
    val displayInfo: Avatar get() = object : Avatar {
        override val isDefaultName: Boolean get() = user?.profile?.isDefaultName ?: false
        override val fullName: String get() = name ?: ""
        override val userId: String get() = this@CompositeProfile.userId ?: ""
        override val avatarPublicId: String? get() = profile?.avatarImage?.publicId ?: user?.profile?.avatarPublicId
        override val missingAvatarColorCode: String? get() = profile?.missingAvatarColorCode
            ?: user?.profile?.missingAvatarColorCode
    }
}
