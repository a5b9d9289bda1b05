/*
 * Picks the id of the first membership whose entity type is GROUP, or returns null when no
 * membership has that type.
 */
package io.crew.android.details.conversation

import io.crew.android.models.entity.EntityType
import app.membership.MembershipModel

internal object GroupTitleSelector : (List<MembershipModel>) -> String? {

    override fun invoke(memberships: List<MembershipModel>): String? {
        return memberships.firstOrNull { membership ->
            membership.membershipId.entityType == EntityType.GROUP
        }?.membershipId?.id
    }
}
