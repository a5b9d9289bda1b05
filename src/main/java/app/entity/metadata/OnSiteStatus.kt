package app.entity.metadata

/**
 * Returns false when no on-site status is recorded.
 */
val MembershipStatus.isOnSite: Boolean
    get() = onSiteStatus?.isOnSite ?: false
