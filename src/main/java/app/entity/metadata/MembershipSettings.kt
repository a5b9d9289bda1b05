/*
 * A membership's settings as read-only properties; profile, attributes, working status, policy id
 * and suspension may each be absent.
 */
package app.entity.metadata

import io.crew.android.models.user.WorkingStatus

import app.model.ExtendedAttributes

/**
 * lastRemindedAt is nullable; newMessageCount and updatedAt are primitives.
 */
interface MembershipSettings {

    val profile: OrganizationProfile?

    val extendedAttributes: ExtendedAttributes?

    val newMessageCount: Int

    val workingStatus: WorkingStatus?

    val lastAcceptedOptInPolicyId: String?

    val updatedAt: Long

    val lastRemindedAt: Long?

    val suspension: Suspension?
}
