/*
 * Reports on-site presence, treating a null onSiteStatus as not on site.
 */
package app.entity.metadata

val MembershipOnSiteInfo.isOnSite: Boolean
    get() = onSiteStatus?.isOnSite ?: false
