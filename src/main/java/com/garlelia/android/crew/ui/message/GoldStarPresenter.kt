package com.garlelia.android.crew.ui.message

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.avatar.userAvatar
import app.crew.model.EntityReference
import app.data.MembershipDataSource
import app.data.OrganizationRepository
import app.data.UserRepository
import app.events3.EventBusHolder
import app.membership.Membership
import app.model.User
import app.model.fullNameOrEmpty
import app.org.Organization
import app.rx3.subscribeSingle
import com.garlelia.android.crew.feature.goldstarcomposer.events.CustomReasonOptionSelectedEvent
import com.garlelia.android.crew.feature.goldstarcomposer.events.GoldStarRecipientAndReasonSelectedEvent
import com.garlelia.android.crew.feature.goldstarcomposer.events.GoldStarRecipientSelectedEvent
import io.crew.android.models.entity.EntityType

/**
 * Presenter of the gold star composer's coworker and reason steps (one per composer, shared by
 * GoldStarCoworkerSelectView and GoldStarReasonSelectView). It offers the conversation's members,
 * or every known coworker when the composer is opened outside a conversation, without the current
 * user, and the organization's award reasons plus the custom reason row when custom reasons are
 * enabled. Picks are posted on the bus for GoldStarComposerViewHelper.
 */
class GoldStarPresenter(
    private val currentUserId: String,
    private val conversationId: String,
    private val entityReference: EntityReference?,
    private val lifecycleOwner: LifecycleOwner,
    private val membershipDataSource: MembershipDataSource,
    private val userRepository: UserRepository,
    private val organizationRepository: OrganizationRepository
) {

    private var coworkerView: GoldStarCoworkerSelectView? = null
    private var reasonView: GoldStarReasonSelectView? = null

    private var coworkers: List<User> = emptyList()
    private var reasons: List<GoldStarReason> = emptyList()
    private var searchQuery: String? = null
    private var recipientId: String? = null

    private var observingCoworkers = false
    private var observingReasons = false
    private var usersLive: LiveData<out List<User>>? = null

    private val usersObserver = Observer<List<User>> { users ->
        coworkers = users.filter { it.id != currentUserId }
        showCoworkers()
    }

    private val membershipsObserver = Observer<List<Membership>> { memberships ->
        // Each change of the member list starts a new users query for the new ids.
        usersLive?.removeObserver(usersObserver)
        val live = userRepository.getUsersByIdsLive(memberships.map { it.userId }.toSet())
        usersLive = live
        live.observe(lifecycleOwner, usersObserver)
    }

    private val organizationObserver = Observer<Organization?> { organization ->
        reasons = organization?.let { toReasons(it) }.orEmpty()
        reasonView?.setReasons(reasons)
    }

    /** The organization the composer was opened for, or null. */
    private val organizationId: String?
        get() = entityReference?.takeIf { it.entityType == EntityType.ORGANIZATION }?.id

    fun attachCoworkerView(view: GoldStarCoworkerSelectView) {
        coworkerView = view
        view.setupCoworkerList()
        if (!observingCoworkers) {
            observingCoworkers = true
            if (conversationId.isEmpty()) {
                val live = userRepository.getAllUsersLive()
                usersLive = live
                live.observe(lifecycleOwner, usersObserver)
            } else {
                membershipDataSource.observeMemberships(conversationId).observe(lifecycleOwner, membershipsObserver)
            }
        }
        observeReasons()
        showCoworkers()
    }

    fun detachCoworkerView() {
        coworkerView = null
    }

    fun attachReasonView(view: GoldStarReasonSelectView) {
        reasonView = view
        view.setupReasonsList()
        observeReasons()
        view.setReasons(reasons)
    }

    fun detachReasonView() {
        reasonView = null
    }

    /** A null or empty query shows every coworker; otherwise names containing it, ignoring case. */
    fun onSearchQueryChanged(query: String?) {
        searchQuery = query
        showCoworkers()
    }

    /**
     * With reasons to offer, the reason step follows. Without any, the gold star is sent at once
     * and the composer closes.
     */
    fun onCoworkerSelected(userId: String) {
        recipientId = userId
        if (reasons.isNotEmpty()) {
            EventBusHolder.getBus().post(GoldStarRecipientSelectedEvent(userId, true))
        } else {
            sendGoldStar(userId, null)
            EventBusHolder.getBus().post(GoldStarRecipientSelectedEvent(userId, false))
        }
    }

    /**
     * The custom row opens the reason form. An award reason is sent here inside a conversation;
     * outside one the composer sends it when it gets the event.
     */
    fun onReasonSelected(reason: GoldStarReason) {
        val recipient = recipientId ?: return
        if (reason.isCustom) {
            EventBusHolder.getBus().post(CustomReasonOptionSelectedEvent())
            return
        }
        if (conversationId.isNotEmpty()) {
            sendGoldStar(recipient, reason.id)
        }
        EventBusHolder.getBus().post(GoldStarRecipientAndReasonSelectedEvent(recipient, reason.id))
    }

    private fun sendGoldStar(userId: String, reasonId: String?) {
        val request = if (conversationId.isNotEmpty()) {
            userRepository.sendDirectMessage(1, userId, conversationId, reasonId, null)
        } else {
            userRepository.sendMessageWithoutConversation(1, userId, organizationId, reasonId, null)
        }
        // The request is left to finish even when the composer closes first.
        request.subscribeSingle { }
    }

    private fun observeReasons() {
        val orgId = organizationId ?: return
        if (!observingReasons) {
            observingReasons = true
            organizationRepository.getOrganization(orgId).observe(lifecycleOwner, organizationObserver)
        }
    }

    private fun toReasons(organization: Organization): List<GoldStarReason> {
        val awardReasons = organization.awardReasons
            ?.filterNotNull()
            ?.map { GoldStarReason(it.id, it.name.orEmpty(), it.badge?.badgeImage?.publicId) }
            .orEmpty()
        // Missing settings, or a null enabled flag, count as disabled.
        val showCustomReason = organization.settings?.customReasonsSettings?.enabled == true
        return if (showCustomReason) awardReasons + GoldStarReason(null, "", null, isCustom = true) else awardReasons
    }

    private fun showCoworkers() {
        val view = coworkerView ?: return
        val query = searchQuery
        val items = coworkers
            .filter { query.isNullOrEmpty() || it.fullNameOrEmpty.contains(query, ignoreCase = true) }
            .map { GoldStarCoworkerItem(it.id, it.fullNameOrEmpty, it.userAvatar()) }
        view.setCoworkers(items)
        // More than two coworkers get the searchable list; fewer get the invite row.
        if (coworkers.size > 2) {
            view.showAllCoworkers()
        } else {
            view.updateEmptyState()
        }
    }
}
