package app.entity

import app.analytics.EventTracker
import app.crew.model.EntityReference
import app.data.ConversationRepository
import app.data.MembershipDataSource
import app.di4.RepositoryContainer
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toFlowable
import app.membership.Membership
import app.org.Organization
import app.rx3.subscribeFlowable
import app.rx3.subscribeMaybe
import app.voip.organizations.observeOrganizations
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.data.tracking.ClientEventCategory
import com.garlelia.android.crew.data.tracking.ClientEventName
import com.garlelia.android.crew.voip.VoipCallAction
import com.garlelia.android.crew.voip.VoipCallActivity
import conversation.Conversation
import io.crew.android.models.conversation.ConversationType
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function3
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import permission.isOrganizationAdmin

/**
 * Works out which shared organizations allow a VOIP call, then launches it or asks the view for
 * progress, a message or a picker.
 */
class VoipCallPresenter(
    private val view: OrganizationListView,
    private val currentUserId: String,
    private val clientEventTracker: EventTracker
) {

    // region Dependencies

    @Inject
    lateinit var conversationMembershipRepository: MembershipDataSource

    @Inject
    lateinit var conversationRepository: ConversationRepository

    @Inject
    lateinit var permissionFactory: RepositoryContainer

    // endregion

    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Injection runs at construction, so the lateinit dependencies are set before any API method
     * is called.
     */
    init {
        Application.getInstance().component.inject(this)
    }

    // region API

    /**
     * Checks whether the other member of a conversation can be called over VOIP and passes the
     * result to the view.
     *
     * @param conversationId ID of the conversation
     * @param userId ID of the user
     * @param organizationId ID of the organization, can be null
     */
    fun startConversationCall(conversationId: String, userId: String, organizationId: String?) {
        // Drops every earlier subscription, including one from startDirectCall, so only the latest
        // request updates the view.
        disposables.clear()

        // Find conversation members (excluding current user) once fetched
        val conversationMembers =
            conversationMembershipRepository.observeMemberships(conversationId)
                .toFlowable()
                .map { memberships -> getOtherMembershipUserIds(memberships) }

        // Verify only one non-user member of the conv before beginning query to get one user ID
        val singleOtherMemberId = conversationMembers
            // NOTE: if conversation type is GROUP, this should ensure group has only two members.
            .filter { otherMembers -> isSingleUser(otherMembers) }
            .map { singleUserId -> getFirstUserId(singleUserId) }
            .distinctUntilChanged()

        val organization = createOrganization(organizationId)

        // With no organization ID the user counts as a non-admin, so organizations with
        // onlyAdminsCanCall set are filtered out later.
        val isOrgAdmin = organizationId?.let {
            isOrganizationAdmin(
                permissionFactory,
                userId,
                organizationId
            )
        } ?: Observable.just(false)

        // distinctUntilChanged keeps conversation updates that leave the type unchanged from
        // re-running the organization lookup.
        val otherUserConversationType =
            conversationRepository.observeConversation(conversationId)
                .filterNonNull()
                .toFlowable()
                // Ensure type isn't null
                .filter { conversation -> hasConversationType(conversation) }
                .map { conversation -> getConversationType(conversation) }
                .distinctUntilChanged()

        // combineLatest emits only after all three sources have emitted once; switchMap drops a
        // pending lookup whenever any input changes.
        Observable
            .combineLatest(
                singleOtherMemberId,
                isOrgAdmin,
                otherUserConversationType,
                VoipMetadataCombiner(userId)
            )
            .switchMap { voipMetadata ->
                loadVoipMetadata(organization, voipMetadata)
            }
            .subscribeFlowable { voipMetadata ->
                val otherUserId = voipMetadata.otherUserId

                // Only a complete result with a known other user is passed on
                if (voipMetadata.isComplete() && otherUserId != null) {
                    startDirectCall(otherUserId, organizationId)
                } else {
                    view.showProgress()
                }
            }.addTo(disposables)
    }

    fun startDirectCall(
        toUserId: String,
        organizationId: String?
    ) {
        val organization = createOrganization(organizationId)
        // Only the first organization list is used; an empty list completes without any view call.
        val voipOrganizationsMaybe =
            observeOrganizations(permissionFactory, currentUserId, toUserId, organization)
                .firstElement()
                .filter { voipOrganizations -> hasVoipOrganizations(voipOrganizations) }

        voipOrganizationsMaybe.subscribeMaybe { voipOrganizations ->
            if (voipOrganizations.size == 1) {
                val organizationId = voipOrganizations[0].id
                launchVoipCall(toUserId, organizationId)
            } else {
                showOrganizationPicker(toUserId, voipOrganizations)
            }
        }.addTo(disposables)
    }

    // endregion API

    private fun launchVoipCall(
        toUserId: String,
        organizationId: String
    ) {
        // Analytics
        clientEventTracker.trackEventWithParams(
            currentUserId,
            organizationId,
            ClientEventCategory.VOIP,
            ClientEventName.START_CALL,
            hashMapOf(
                "location" to "conversation"
            )
        )

        val arguments = VoipCallActivity.createArguments(
            organizationId,
            null,
            toUserId,
            VoipCallAction.SEND_CALL
        )
        view.startActivityWithBundle(VoipCallActivity::class.java, arguments)
    }

    private fun loadVoipMetadata(
        organization: EntityReference,
        voipMetadata: VoipMetadata
    ): Observable<VoipMetadataResult> {
        if (voipMetadata.conversationType != ConversationType.DIRECT) {
            // Skip voip metadata lookup for non-direct convs
            return Observable.just(VoipMetadataResult())
        }

        // Fetch organizations for direct conversations only
        return observeOrganizations(
            permissionFactory,
            voipMetadata.userId,
            voipMetadata.otherUserId,
            organization
        ).map { organizations ->
            // Keep organizations that have VOIP enabled, dropping admin-only ones
            // when the voipMetadata says we're not an admin
            val sharedVoipOrgs = organizations.filter { organization ->
                with(organization.settings?.voip) {
                    // Missing voip settings or enabled == null count as disabled;
                    // onlyAdminsCanCall == null counts as unrestricted.
                    this != null && enabled == true &&
                            // Only show if we don't require admin or if we're an admin
                            (onlyAdminsCanCall != true || voipMetadata.currentUserIsAdmin)
                }
            }
            // Return a copy of voipMetadata with the sharedVoipOrgs attached
            VoipMetadataResult(
                voipMetadata.userId,
                voipMetadata.otherUserId,
                voipMetadata.currentUserIsAdmin,
                sharedVoipOrgs
            )
        }
    }

    // Query a set of all membership IDs (excluding current user)
    private fun getOtherMembershipUserIds(
        memberships: List<Membership>
    ) = memberships
        .map { members -> members.userId }
        .filter { memberId -> memberId != currentUserId }
        .toSet()

    /**
     * Sets with zero or several IDs fail this, so such conversations never reach the organization
     * lookup.
     */
    private fun isSingleUser(
        otherUserIds: Set<String>
    ): Boolean {
        return otherUserIds.size == 1
    }

    // Return first user out of set of other user IDs
    private fun getFirstUserId(otherUserIds: Set<String>): String {
        // Only called after isSingleUser, so the set holds exactly one ID and first() cannot
        // throw.
        return otherUserIds.first()
    }

    private fun hasConversationType(conversation: Conversation): Boolean {
        return conversation.type != null
    }

    private fun getConversationType(conversation: Conversation): ConversationType {
        // Only called after hasConversationType, so type is non-null here and !! does not throw.
        return conversation.type!!
    }

    private fun hasVoipOrganizations(voipOrganizations: List<Organization>): Boolean {
        return voipOrganizations.isNotEmpty()
    }

    private fun showOrganizationPicker(
        userId: String,
        voipOrganizations: List<Organization>
    ) {
        view.showResults(userId, voipOrganizations)
    }

    // region helpers

    private class VoipMetadataCombiner(private val userId: String) :
        Function3<
            String /*otherUserId*/,
            Boolean /*isOrgAdmin*/,
            ConversationType  /*otherUserConversationType*/,
            VoipMetadata /*voipMetadata*/> {
        /**
         * Argument order matches the order of sources passed to combineLatest.
         */
        override fun apply(otherUserId: String, isOrgAdmin: Boolean, conversationType: ConversationType) =
            VoipMetadata(
                userId,
                otherUserId,
                isOrgAdmin,
                conversationType
            )
    }

    // endregion helpers
}
