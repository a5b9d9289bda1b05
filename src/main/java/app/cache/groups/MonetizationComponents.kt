package app.cache.groups

/**
 * What an organization's plan lets a user do: whether the user is an admin of it, whether the
 * organization is on a pro plan, and how many members it holds against the free plan's member
 * limit (null when the app settings give no limit).
 */
data class MonetizationComponents(
    val id: String,
    val isUserAdmin: Boolean,
    val isOrganizationPro: Boolean,
    val memberCount: Int,
    val freeMemberLimit: Int?
) {
    /**
     * A pro organization, or one with no free limit known, has no seat limit.
     */
    val isUnlimited: Boolean get() = isOrganizationPro || freeMemberLimit == null

    /**
     * Seats left under the free limit, below zero when the organization is already over it.
     * Int.MAX_VALUE when there is no limit.
     */
    val remainingSeats: Int get() = if (isUnlimited) Int.MAX_VALUE else freeMemberLimit!! - memberCount
}
