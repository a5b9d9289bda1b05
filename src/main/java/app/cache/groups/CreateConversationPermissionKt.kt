/*
 * Emits whether userId may create a group conversation in orgId: true when IsAdminPermission,
 * checked on the organization entity, reports admin or creation is unrestricted; repeats are
 * dropped.
 */
package app.cache.groups

import app.di4.RepositoryContainer
import io.reactivex.rxjava3.core.Observable
import io.crew.android.models.entity.EntityType
import permission.IsAdminPermission

fun RepositoryContainer.observeCanCreateGroupConversation(userId: String, orgId: String): Observable<Boolean> {
    return ConversationRestrictionPermission(
            organizationId = orgId,
            organizationRepository = organizationRepository,
            isAdminPermission = IsAdminPermission(membershipRepository, EntityType.ORGANIZATION, orgId, userId)
    ).observe().distinctUntilChanged()
}
