package app.entity.metadata

import io.crew.android.models.membershipmetadata.OnSiteStatus

/**
 * lastArrivedAt is nullable, so check it for null before use.
 */
interface MembershipOnSiteInfo {

    val lastArrivedAt: Long?

    val organizationId: String

    val onSiteStatus: OnSiteStatus?
}
