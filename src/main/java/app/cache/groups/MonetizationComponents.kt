package app.cache.groups

/**
 * What an organization's plan lets a user do: whether the user is an admin of it, whether the
 * organization is on a pro plan, and how many members and admins it holds against the free plan's
 * member and admin limits (null when the app settings give no limit).
 */
data class MonetizationComponents(
    val id: String,
    val isUserAdmin: Boolean,
    val isOrganizationPro: Boolean,
    val memberCount: Int,
    val freeMemberLimit: Int?,
    val adminCount: Int = 0,
    val freeAdminLimit: Int? = null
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

    /**
     * Admin seats left under the free plan's admin limit, below zero when the organization already
     * has more admins. Int.MAX_VALUE for a pro organization or when no admin limit is known.
     */
    fun availableAdminSeats(): Int =
        if (isOrganizationPro || freeAdminLimit == null) Int.MAX_VALUE else freeAdminLimit - adminCount
}
