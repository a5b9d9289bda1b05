/*
 * Builds the list of organization members who still need to be asked for their availability, and
 * exposes the call behind the send action. getRequestedAvailability combines three streams: cached
 * users keyed by id, the organization's memberships filtered and keyed by roleName, and the
 * organization's availabilities keyed by user id. Whenever any of these emits, the whole list is
 * rebuilt. The three repositories stop listening in onCleared.
 */
package com.garlelia.android.crew.ui.availability

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import api.ApiResult
import availability.Availability
import com.garlelia.android.crew.R
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import okhttp3.ResponseBody
import app.membership.TeamMembership
import app.model.User
import app.model.toSummary
import app.util3.DateTimeHelper
import app.org.Organization
import app.data.AvailabilityRepository
import app.data.CompositeMembershipRepository
import app.data.OrganizationMembershipRepository
import app.lifecycle.rx.toObservable
import app.rx3.toLiveData
import app.listdiff.Payload
import app.listdiff.ObservableStore

class RequestedAvailabilityViewModel(
    private val savedState: SavedStateHandle,
    private val organizationId: String,
    private val userId: String?,
    private val compositeMembershipRepository: CompositeMembershipRepository,
    private val organizationMembershipRepository: OrganizationMembershipRepository,
    private val usersCache: ObservableStore<User>,
    private val orgCache: ObservableStore<Organization>,
    private val availabilityRepository: AvailabilityRepository,
    private val context: Context
) : ViewModel() {

    /**
     * associateBy keeps the last user for a repeated id.
     */
    private fun mapUsersById(payload: Payload<User>) = payload
        .items
        .associateBy(User::id)

    // Excludes the member with the reserved id and admins
    private fun mapMembershipsByOrg(list: List<TeamMembership>) = list
        .filter { membership -> !(membership.roleName == "000000000000000000000001" || membership.isAdmin) }
        .associateBy(TeamMembership::roleName)

    /**
     * Keeps one availability per user id; if there are duplicates, the last one wins.
     */
    private fun mapAvailabilitiesByUser(list: List<Availability>) = list
        .associateBy { it.userId.id }

    fun getRequestedAvailability(): LiveData<List<RequestedAvailabilityViewItem>> {
        val users = usersCache.observe().toObservable().map(this::mapUsersById)
        val memberships = compositeMembershipRepository.observeByOrganizationId(organizationId)
            .toObservable()
            .map(this::mapMembershipsByOrg)
        val availabilities = availabilityRepository.getOrgAvailabilities(organizationId)
            .toObservable()
            .map(this::mapAvailabilitiesByUser)

        // combineLatest emits nothing until all three sources have emitted at least once. After
        // that, every emission from any source rebuilds the full list.
        return Observable.combineLatest(users, memberships, availabilities) { usersById, membershipsByOrg, availabilityByUser ->
            membershipsByOrg.mapNotNull {
                // Destructuring the map entry gives its key, which is the roleName key from
                // mapMembershipsByOrg. This local shadows the constructor's userId property.
                val (userId) = it
                // Members with no matching cached user are left out of the list.
                val member = usersById[userId] ?: return@mapNotNull null
                // Read from the cache on each rebuild rather than observed, so a change to the
                // organization alone doesn't trigger a recompute.
                val availabilityRequestedAt = orgCache.get(organizationId)?.availabilityLastRequestedAt
                val availability = availabilityByUser[userId]

                // Skip members whose availability is pending or approved and not expired
                val hasAvailability = availability != null && availability.isPendingOrApproved && !availability.isExpired()
                if (hasAvailability) return@mapNotNull null

                // A missing, zero or negative timestamp counts as never requested. Otherwise the
                // elapsed time from that timestamp to now is formatted with the "ago" suffix.
                val availabilityDateText = if (availabilityRequestedAt != null && availabilityRequestedAt > 0) {
                    val suffix = context.resources.getString(R.string.ago)
                    context.getString(R.string.availability_requested_availability_last_requested, DateTimeHelper.formatElapsedWithSuffix(availabilityRequestedAt, suffix, System.currentTimeMillis()))
                } else {
                    context.getString(R.string.availability_requested_availability_not_requested)
                }
                RequestedAvailabilityViewItem(member.toSummary(), availabilityDateText, member)
            }
        }.toLiveData()
    }

    /**
     * Returns the fetchOrganizationMembers Single unchanged; the fragment subscribes to it and
     * treats its success as the request having been sent.
     */
    fun sendRequest(): Single<ApiResult<ResponseBody>> = organizationMembershipRepository.fetchOrganizationMembers(organizationId)

    override fun onCleared() {
        super.onCleared()

        // These repositories stop with this ViewModel. Because it is activity-scoped, that
        // happens only when the activity's scope ends.
        availabilityRepository.stopListening()
        organizationMembershipRepository.stopListening()
        compositeMembershipRepository.stopListening()
    }
}
