package app.cache.groups

import app.data.OrganizationRepository
import app.di4.RepositoryContainer
import app.lifecycle.rx.toObservable
import app.lifecycle.rx.toOptionalLiveData
import io.reactivex.rxjava3.core.Observable

/**
 * The ids of an organization's two standing conversations, the everyone conversation and the
 * announcements conversation, read from the organization. A missing organization or id gives null.
 */
class ConversationIdsFactory private constructor(
    private val organizationId: String,
    private val organizationRepository: OrganizationRepository,
) {
    data class ConversationIds(
        val organizationId: String,
        val everyoneConversationId: String?,
        val announcementConversationId: String?,
    )

    /**
     * Emits only when one of the ids changes, not on every organization update.
     */
    fun observe(): Observable<ConversationIds> =
        organizationRepository
            .getOrganization(organizationId)
            .toOptionalLiveData()
            .toObservable()
            .map { organization ->
                val org = organization.orNull()
                ConversationIds(
                    organizationId,
                    org?.everyoneConversationId?.id,
                    org?.announcementsConversationId?.id,
                )
            }
            .distinctUntilChanged()

    companion object {
        /**
         * Each call builds its own source.
         */
        @JvmStatic
        fun create(repositories: RepositoryContainer, organizationId: String): ConversationIdsFactory =
            ConversationIdsFactory(organizationId, repositories.organizationRepository)
    }
}
