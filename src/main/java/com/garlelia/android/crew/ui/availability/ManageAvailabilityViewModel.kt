/*
 * Builds the lists and flags for an availability-management screen from one combined reactive
 * snapshot of users, organization memberships, organization availabilities, the organization and
 * the current user's upsell-dismissal flag. latestObservable merges these sources into an
 * AvailabilityInfo and replays the latest one, so every LiveData getter maps the same shared
 * snapshot rather than subscribing to each repository on its own. The approved and submitted
 * getters turn that snapshot into ordered view items, while the observe methods derive booleans
 * from the organization's availability settings. The Single-returning methods and the membership
 * calls use repositories directly and bypass the snapshot.
 */
package com.garlelia.android.crew.ui.availability

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import retrofit2.Response
import availability.Availability
import availability.AvailabilityInfo
import app.listdiff.ObservableStore
import io.crew.android.models.availability.AvailabilityApproval
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.Observables
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toObservable
import app.lifecycle.rx.toOptionalLiveData
import app.rx3.subscribeSingle
import app.rx3.toLiveData
import app.model.User
import app.data.AvailabilityRepository
import app.data.MembershipMetadataLiveData
import app.data.getUserMetadataLiveData
import io.crew.android.models.entity.EntityType
import app.data.CompositeMembershipRepository
import app.data.OrganizationMembershipRepository
import app.data.OrganizationRepository
import app.org.isProActive

/**
 * userId is the viewing user: it selects the dismissal metadata and the own-availability queries,
 * and its entries are dropped from the approved list; organizationId scopes every combined source.
 */
class ManageAvailabilityViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val userId: String,
    private val organizationId: String,
    private val contextKey: String?,
    private val availabilityRepository: AvailabilityRepository,
    private val usersCache: ObservableStore<User>,
    compositeOrganizationMembershipRepository: CompositeMembershipRepository,
    private val organizationRepository: OrganizationRepository,
    private val organizationMembershipRepository: OrganizationMembershipRepository,
    private val organizaitonMetadataRepository: MembershipMetadataLiveData
) : ViewModel() {

    /**
     * combineLatest emits only after all five sources have emitted at least once, then re-emits on
     * any change; replay(1) with autoConnect(1) connects on the first subscriber and hands the
     * latest snapshot to each later subscriber. Users are keyed by id, availabilities are grouped
     * by their userId's id, and memberships are keyed by roleName after dropping those whose
     * roleName equals the fixed string.
     */
    private val latestObservable = Observables.combineLatest(
            usersCache.observe().toObservable().map { payload ->
                payload.items.associateBy { it.id }
            },
            compositeOrganizationMembershipRepository.observeByOrganizationId(organizationId).toObservable().map { memberships ->
                memberships.filter { it.roleName != "000000000000000000000001" }.associateBy { it.roleName }
            },
            availabilityRepository.getOrgAvailabilities(organizationId).toObservable().map { availabilities ->
                availabilities.groupBy { it.userId.id }
            },
            organizationRepository.getOrganization(organizationId).filterNonNull().toObservable().map { it },
            hasDismissedUpsell().map { it }
        ) { users, memberships, availabilitiesMap, org, hasDismissedUpsell ->
            AvailabilityInfo(users, memberships, availabilitiesMap, org, hasDismissedUpsell)
        }
        .share()
        .replay(1)
        .autoConnect(1)

    /**
     * Missing metadata or extended attributes counts as not dismissed. distinctUntilChanged keeps repeated
     * values from re-running the combined mappings.
     */
    private fun hasDismissedUpsell(): Observable<Boolean> {
        // The metadata is looked up for this user on the organization entity, so dismissal is
        // tracked per user and organization.
        return organizaitonMetadataRepository.getUserMetadataLiveData(
            userId,
            EntityType.ORGANIZATION,
            organizationId
        ).toOptionalLiveData()
        .toObservable()
        .map {
            if (it.isPresent) {
                it.get().extendedAttributes?.hasDismissedAvailabilityUpsell ?: false
            } else {
                false
            }
        }
        .distinctUntilChanged()
    }

    fun getApprovedAvailabilityItems(): LiveData<List<ManageAvailabilityViewItem>> {
        // Each new snapshot rebuilds the whole list, so the result always mirrors the latest
        // combined state.
        return latestObservable.map<List<ManageAvailabilityViewItem>> { info ->
            val users = info.userMap
            val memberships = info.memberships
            val availabilitiesMap = info.availabilitiesMap
            val org = info.org
            val hasDismissedUpsell = info.hasDismissedUpsell
            val availabilitySettings = org.settings?.availability

            // Each membership key is looked up in both the user map and the availability groups;
            // if either lookup misses, that entry produces no item.
            val items = memberships.mapNotNull { (userId, membership) ->
                val user = users[userId] ?: return@mapNotNull null
                val userAvailabilities = availabilitiesMap[userId] ?: return@mapNotNull null

                // Only approved availabilities are kept, and none at all when the key equals the
                // viewing user's id; sortedBy places null start dates first, so such an entry
                // becomes next.
                val sortedApprovedAvailabilities = userAvailabilities
                    .filter { availability ->
                        availability.approvalStatus == AvailabilityApproval.APPROVED && userId != this.userId
                    }
                    .sortedBy { availability ->
                        availability.startDate
                    }

                if (sortedApprovedAvailabilities.isEmpty()) return@mapNotNull null

                // Only the earliest approved availability decides visibility; the second earliest,
                // if present, rides along as otherAvailability.
                val next = sortedApprovedAvailabilities[0]
                val nextNext = sortedApprovedAvailabilities.getOrNull(1)

                // Don't display approved availability if its already expired
                if (!next.isApprovedAndNotExpired()) {
                    return@mapNotNull null
                }

                ManageAvailabilityViewItem.ApprovedUserViewItem(
                    availability = next,
                    user = user,
                    membership = membership,
                    otherAvailability = nextNext,
                    otherUser = usersCache.get(next.updatedByUserId?.id)
                )
            }

            val modelItems = mutableListOf<ManageAvailabilityViewItem>()
            // Without availability settings the list is empty: the early return also skips the
            // built items.
            if (availabilitySettings == null) {
                return@map modelItems
            } else {
                // Show crew pro upsell if we're not allowing availabilities, crew pro is not active
                // and the upsell hasn't been dismissed
                if (!availabilitySettings.isStructuredAvailabilityEnabled && !org.isProActive() && !hasDismissedUpsell) {
                    if (items.isEmpty()) modelItems.add(ManageAvailabilityViewItem.EmptyUpsellViewItem())
                    modelItems.add(ManageAvailabilityViewItem.UpsellViewItem())
                    if (!availabilitySettings.isRequireAdminApproval) modelItems.addTrailingItems()
                }
                // Standard flow otherwise
                else {
                    // When admin approval is required, neither the empty state nor the trailing
                    // items are added, so the list holds only approved items.
                    if (!availabilitySettings.isRequireAdminApproval) {
                        if (items.isEmpty()) modelItems.add(ManageAvailabilityViewItem.EmptyStateViewItem())
                        modelItems.addTrailingItems()
                    }
                }
            }
            // Approved items always come after any header, empty-state or trailing items.
            modelItems.addAll(items)
            modelItems
        }.toLiveData()
    }

    fun hasAvailability(): Single<Boolean> {
        // Takes only the first emission: true when the optional holds a value; the Single errors
        // if the stream completes without emitting.
        return availabilityRepository.getUserAvailability(userId, organizationId).toOptionalLiveData().toObservable()
            .map { it.isPresent }
            .firstOrError()
    }

    fun hasMultipleAvailabilities(): Single<Boolean> {
        return availabilityRepository.getUserAvailabilities(userId, organizationId).toObservable()
            .map {
                // Example: one availability gives false, two or more give true.
                it.size >= 2
            }.firstOrError()
    }

    /**
     * Provide observable to check if allow future availabilities is set and is
     * true, and structured availabilities is set and is true
     *
     */
    fun observeAvailabilitiesEnabled(): LiveData<Boolean> {
        // The destructuring takes the fourth component, org; missing settings or flags count as
        // false, so the result is true only when both are explicitly true.
        return latestObservable.map { (_, _, _, org) ->
            val availabilitySettings = org.settings?.availability
            val isStructuredEnabled = availabilitySettings?.isStructuredAvailabilityEnabled == true
            val isAllowFuture = availabilitySettings?.isAllowFutureAvailabilities == true
            isStructuredEnabled && isAllowFuture
        }.toLiveData()
    }

    /**
     * Check if structured availabilities is disabled OR if set min
     * max hours per shift is enabled
     *
     */
    fun observeHoursPerShiftEnabled(): LiveData<Boolean> {
        return latestObservable.map { (_, _, _, org) ->
            val availabilitySettings = org.settings?.availability
            val isStructuredEnabled = availabilitySettings?.isStructuredAvailabilityEnabled == true
            // Example: null settings make isStructuredEnabled false, so this returns true whatever
            // the per-shift flag says.
            !isStructuredEnabled|| availabilitySettings?.isSetMinMaxHoursPerShift == true
        }.toLiveData()
    }

    /**
     * Check if structured availabilities is disabled OR if set min
     * max hours per week is enabled
     *
     */
    fun observeHoursPerWeekEnabled(): LiveData<Boolean> {
        return latestObservable.map { (_, _, _, org) ->
            val availabilitySettings = org.settings?.availability
            val isStructuredEnabled = availabilitySettings?.isStructuredAvailabilityEnabled == true
            // Same rule as the per-shift check, but reading the per-week flag.
            !isStructuredEnabled || availabilitySettings?.isSetMinMaxHoursPerWeek == true
        }.toLiveData()
    }

    /**
     * Check if structured availabilities is disabled OR if notes is enabled
     *
     */
    fun observeNotesEnabled(): LiveData<Boolean> {
        return latestObservable.map { (_, _, _, org) ->
            val availabilitySettings = org.settings?.availability
            val isStructuredEnabled = availabilitySettings?.isStructuredAvailabilityEnabled == true
            // Same rule again, applied to the notes flag.
            !isStructuredEnabled || availabilitySettings?.isNotesEnabled == true
        }.toLiveData()
    }

    /**
     * Check if structured availabilities is enabled
     *
     */
    fun observeAvailabilityEnabled(): LiveData<Boolean> {
        return latestObservable.map { (_, _, _, org) ->
            val availabilitySettings = org.settings?.availability
            // Null settings or a null flag yield false.
            availabilitySettings?.isStructuredAvailabilityEnabled == true
        }.toLiveData()
    }

    @SuppressLint("CheckResult")
    fun fetchMembership(organizationId: String): Single<Boolean> {
        // Maps the fetch result to its success flag; the caller must subscribe for the fetch to
        // run.
        return organizationMembershipRepository.fetchOrganizationMembers(organizationId)
            .map { it.isSuccess() }
    }

    fun getAvailabilityForItem(
        item: ManageAvailabilityViewItem.UserViewItem
    ): Single<Response<Availability>> {
        // Returns, without subscribing, the repository's approveAvailability Single for the item's
        // availability id.
        return availabilityRepository.approveAvailability(item.availability.id)
    }

    fun getSubmittedAvailabilityItems(): LiveData<List<ManageAvailabilityViewItem>> {
        return latestObservable.map<List<ManageAvailabilityViewItem>> { info ->
            val users = info.userMap
            val memberships = info.memberships
            val availabilitiesMap = info.availabilitiesMap
            // Pending items that start in the future are listed after the others
            val futureItems = mutableListOf<ManageAvailabilityViewItem.PendingUserViewItem>()

            val nestedUserViewItems = memberships.mapNotNull { (userId, membership) ->
                val user = users[userId] ?: return@mapNotNull null
                val userAvailabilities = availabilitiesMap[userId] ?: return@mapNotNull null

                userAvailabilities.mapNotNull { availability ->
                    val startAfterNow = availability.startDate?.let { it > System.currentTimeMillis() } ?: false
                    when {
                        // Non-pending availabilities are skipped; pending future ones are moved to
                        // futureItems through a side effect and return null so they are not listed
                        // twice.
                        !availability.isPending -> {
                            null
                        }
                        startAfterNow -> {
                            futureItems.add(
                                ManageAvailabilityViewItem.PendingUserViewItem(
                                    availability = availability,
                                    user = user,
                                    membership = membership,
                                    otherUser = usersCache.get(availability.updatedByUserId?.id)
                                )
                            )
                            null
                        }
                        else -> ManageAvailabilityViewItem.PendingUserViewItem(
                            availability = availability,
                            user = user,
                            membership = membership,
                            otherUser = usersCache.get(availability.updatedByUserId?.id)
                        )
                    }
                }
            }

            // Example: pending A (started) and B (future) for one user give A then B, so future
            // items follow every current one.
            val itemToAdd = nestedUserViewItems.flatten() + futureItems.toList()

            mutableListOf<ManageAvailabilityViewItem>().apply {
                addAll(itemToAdd)
                // no pending items
                if (itemToAdd.isEmpty()) {
                    add(ManageAvailabilityViewItem.EmptyStateViewItem())
                }
                // Trailing items are added in every case, after the pending items or the empty
                // state.
                addTrailingItems()
            }
        }.toLiveData()
    }

    fun getOrganizationId() = organizationId

    fun getUserId() = userId

    fun removeMembership(userId: String, orgId: String) {
        // Subscribes to fetchUserMembership and ignores its result and any error handling beyond
        // what subscribeSingle does.
        organizationMembershipRepository.fetchUserMembership(userId, orgId).subscribeSingle {  }
    }

    fun updateMembership(userId: String, orgId: String) {
        // Fire-and-forget: the result is discarded by the empty subscribeSingle callback.
        organizationMembershipRepository.updateMembershipMetadata(orgId, userId).subscribeSingle {  }
    }
}
