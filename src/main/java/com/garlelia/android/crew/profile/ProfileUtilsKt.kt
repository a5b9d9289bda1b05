/*
 * Formats postal addresses as location text and merges partial CompositeProfile values.
 */
package com.garlelia.android.crew.profile

import location.PostalAddress

/**
 * Returns null unless city, administrative area and country are all non-empty. For example, Lyon,
 * ARA, France gives "Lyon ARA, France".
 */
fun PostalAddress.formatLocation(): String? =
    takeIf { isComplete }?.run {
        "$city $administrativeArea, $country"
    }

val PostalAddress.isComplete: Boolean
    get() = !city.isNullOrEmpty() && !administrativeArea.isNullOrEmpty() && !country.isNullOrEmpty()

val PostalAddress.hasLocationText: Boolean
    get() = !toLocationText().isNullOrEmpty()

fun PostalAddress.toLocationText(): String? =
    formatLocation()

/**
 * A null receiver returns other as is. Otherwise only the first non-null field of other, in this
 * order, is copied, so an other with both user and profile set updates only user.
 */
fun CompositeProfile?.merge(other: CompositeProfile): CompositeProfile = this?.let {
    when {
        other.user != null -> it.copy(user = other.user)
        other.profile != null -> it.copy(profile = other.profile)
        other.toOtherUserRelationship != null -> it.copy(toOtherUserRelationship = other.toOtherUserRelationship)
        other.jobExperiences != null -> it.copy(jobExperiences = other.jobExperiences)
        other.canPurchaseGoldStars != null -> it.copy(canPurchaseGoldStars = other.canPurchaseGoldStars)
        other.isAllowedToCreateConversations != null -> it.copy(isAllowedToCreateConversations = other.isAllowedToCreateConversations)
        other.externalProfiles != null -> it.copy(externalProfiles = other.externalProfiles)
        other.hasCommonOrgs != null -> it.copy(hasCommonOrgs = other.hasCommonOrgs)
        else -> it
    }
} ?: other
