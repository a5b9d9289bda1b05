package permissions

import app.di4.RepositoryContainer
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toObservable
import app.org.getConversationCreationRestrictions
import io.crew.android.models.organization.ConversationCreationRestrictions
import io.reactivex.rxjava3.core.Observable
import permission.isOrganizationAdmin

/**
 * Whether the current user may start a conversation with the target user in the organization: an
 * organization without conversation creation restrictions lets everyone message, otherwise only
 * its admins may (as the profile screen decides). Nobody messages themselves.
 */
fun RepositoryContainer.observeCanSendMessageToUserId(
    currentUserId: String,
    targetUserId: String,
    organizationId: String
): Observable<Boolean> {
    val organization = organizationRepository.getOrganization(organizationId)
        .filterNonNull()
        .toObservable()
    val isAdmin = isOrganizationAdmin(currentUserId, organizationId)
    return Observable.combineLatest(organization, isAdmin) { org, admin ->
        val unrestricted = org.settings?.conversations
            .getConversationCreationRestrictions(org.enterpriseAccountId) == ConversationCreationRestrictions.NONE
        targetUserId != currentUserId && (unrestricted || admin)
    }.distinctUntilChanged()
}
