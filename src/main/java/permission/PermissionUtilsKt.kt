/*
 * Builds admin checks for the user against organizations and conversations. isAdminOf and
 * isOrganizationAdmin wrap IsAdminPermission with de-duplication.
 * isAdminOfOrganizationOrConversation makes one stream per entity, substitutes a constant for a
 * missing id, and ORs the results.
 */
package permission

import app.di4.RepositoryContainer
import io.reactivex.rxjava3.core.Observable
import io.crew.android.models.entity.EntityType

fun RepositoryContainer.isAdminOf(
    userId: String,
    fromType: EntityType,
    fromId: String
): Observable<Boolean> = IsAdminPermission(
    membershipRepository = membershipRepository,
    fromType = fromType,
    fromId = fromId,
    userId = userId
).observe().distinctUntilChanged()

fun RepositoryContainer.isOrganizationAdmin(userId: String, organizationId: String) =
    IsAdminPermission(
        membershipRepository = membershipRepository,
        fromType = EntityType.ORGANIZATION,
        fromId = organizationId,
        userId = userId
    ).observe().distinctUntilChanged()

/**
 * True while the user is an admin of either entity; with both ids null it emits false once.
 */
fun RepositoryContainer.isAdminOfOrganizationOrConversation(
    userId: String,
    conversationId: String?,
    organizationId: String?
): Observable<Boolean> {
    val checkOrganization = isAdminOrDefault(
        repositoryContainer = this,
        type = EntityType.ORGANIZATION,
        fromId = organizationId,
        userId = userId,
        defaultValue = false
    )

    val checkConversation = isAdminOrDefault(
        repositoryContainer = this,
        type = EntityType.CONVERSATION,
        fromId = conversationId,
        userId = userId,
        defaultValue = false
    )

    return anyOf(listOf(checkOrganization, checkConversation))
}

private fun isAdminOrDefault(
    repositoryContainer: RepositoryContainer,
    type: EntityType,
    fromId: String?,
    userId: String,
    defaultValue: Boolean
): Observable<Boolean> {
    // A null id becomes a one-item constant stream, so combineLatest does not wait on a source
    // that has no entity to check.
    return when (fromId) {
        null -> Observable.just(defaultValue)
        else -> repositoryContainer.isAdminOf(userId, type, fromId)
    }
}

private fun anyOf(observables: List<Observable<Boolean>>): Observable<Boolean> {
    // Emits only after every source has emitted, then again whenever the OR changes. For example,
    // [false, true] gives true, and a later [false, false] gives false.
    return Observable.combineLatest(observables) { anyIsTrue(it) }.distinctUntilChanged()
}

private fun anyIsTrue(permissions: Array<Any?>): Boolean {
    // Elements arrive typed as Any?, so the check compares each one to true rather than casting
    // it.
    return permissions.any { it == true }
}
