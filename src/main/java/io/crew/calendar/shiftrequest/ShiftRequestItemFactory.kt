/*
 * Turns one calendar item's memberships into the rows of a shift-request list. The public builder
 * formats the date, time, location and summary text once. It then passes them to one of two row
 * builders, chosen by isAdmin: admins get approve and deny rows, while other users get rows for
 * their own requests and for covering other members. Memberships are sorted into three kinds by
 * status and replacingUserId using the predicates at the end of the file. Cover requests are
 * paired with the offers to cover them by grouping both on the covered member's id, and each row
 * carries an action object that runs when its button is tapped.
 */
package io.crew.calendar.shiftrequest

import android.content.Context
import app.calendar.CalendarItem
import app.calendar.CalendarItemMembership
import app.calendar.daySpan
import app.calendar.displayName
import app.calendar.endMillis
import app.calendar.startMillis
import app.calendar.isDateOnly
import app.calendar.isOpenAndMultiAssignee
import app.job.model.Job
import app.listdiff.ObservableStore
import app.model.User
import app.model.fullNameOrEmpty
import com.garlelia.android.crew.R
import app.resources.StringIds
import app.util3.DateTimeHelper
import app.util3.StringResolver
import calendar.detail.viewitem.summarize
import io.crew.android.models.calendaritems.CalendarItemMembershipStatus
import io.crew.android.models.calendaritems.CalendarItemStatus
import io.crew.calendar.detail.CalendarRequestTabs
import location.LocationRecord
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * Groups pending cover offers by the id of the member being replaced (replacingUserId), so each
 * entry lists everyone offering to take that member's place. A null memberships list gives an
 * empty map, and offers with an empty replacingUserId never reach the grouping, because
 * isCoverAdditionRequest rejects them.
 */
private fun CalendarItem.groupAdditionRequestsByUser(): Map<String?, List<CalendarItemMembership>> {
    return this.memberships
        ?.filter { it.isCoverAdditionRequest() }
        ?.groupBy { it.replacingUserId?.id }
        ?: emptyMap()
}

/**
 * Groups replacement requests by the requesting member's own user id, so each key is a member
 * asking for cover. These keys line up with those of groupAdditionRequestsByUser, which lets
 * callers look up the offers made for each request.
 */
private fun CalendarItem.groupCoverRequestsByUser(): Map<String?, List<CalendarItemMembership>> {
    return this.memberships
        ?.filter { it.isReplacementRequest() }
        ?.groupBy { it.userId?.id }
        ?: emptyMap()
}

/**
 * Builds the one row shown to a user who has no part in an open shift. Its profile and title come
 * from the first ADDITION_REQUESTED membership if one exists, and otherwise from the item's
 * creator as held in userCache.
 */
private fun CalendarItem.buildOpenShiftRequestRow(
    context: Context,
    dateText: String?,
    detailText: String?,
    timeText: String?,
    subtitleText: String?,
    summaryLabel: String,
    positiveButtonText: String,
    positiveRowTapBehavior: ShiftRequestBase,
    userCache: ObservableStore<User>
): StandardShiftRequestViewItem {
    // Matches on status alone, so a cover offer (which has replacingUserId set) is picked up here
    // as well as a plain addition request.
    val additionRequest = this
        .memberships
        ?.firstOrNull { it.status == CalendarItemMembershipStatus.ADDITION_REQUESTED }

    val user = if (additionRequest != null) {
        additionRequest.user
    } else {
        // With no requester, the row shows whoever created the item, looked up through the cache.
        userCache.get(this.createdById?.id)
    }

    // A missing user or cache miss falls back to the localized unknown-user text, so the title
    // always has a name.
    val userName = user?.fullNameOrEmpty ?: context.getString(StringIds.an_unknown_user_uppercase)

    // The title says someone asked to work when a request exists, and otherwise that the named
    // user is seeking people.
    val requestTitle = if(additionRequest != null) {
        context.getString(StringIds.x_requested_to_work, userName)
    } else {
        context.getString(StringIds.x_is_seeking_people_to_work, userName)

    }

    // showShiftDetailsLabel is fixed to true here, whereas the other user rows follow
    // allowRequests.
    return StandardShiftRequestViewItem(
        user = user,
        actionTitle = requestTitle,
        shiftDate = dateText,
        shiftTime = timeText.orEmpty(),
        shiftDetails = detailText,
        shiftLocation = subtitleText,
        shiftTitle = summaryLabel,
        primaryButtonText = positiveButtonText,
        primaryClickAction = positiveRowTapBehavior,
        showShiftDetailsLabel = true,
        calendarItemId = this.id
    )
}

/**
 * Builds the admin rows in a fixed order: one cover row for each member who asked for cover, then
 * at most one row for plain addition requests, then a fallback row only if nothing was added and
 * the item is OPEN. Because the fallback checks displayItems, it must stay last.
 */
private fun CalendarItem.buildAdminRequestRows(
    context: Context,
    dateText: String?,
    detailText: String?,
    timeText: String?,
    subtitleText: String?,
    summaryLabel: String,
    allowRequests: Boolean,
    userCache: ObservableStore<User>
): List<ShiftRequestViewItem> {

    // Only additions that don't replace anyone. The count below picks between no row, a
    // single-request row and a combined row.
    val additionRequests = this.memberships?.filter { it.isOpenAdditionRequest() }
    val additionRequestCount = additionRequests?.size ?: 0
    val displayItems = ArrayList<ShiftRequestViewItem>()

    val resources = context.resources

    // Both maps use the covered member's id as key, so the offers for a request are found with
    // additionRequestMap[requesterId].
    val coverRequestMap: Map<String?, List<CalendarItemMembership>> = this.groupCoverRequestsByUser()
    val additionRequestMap: Map<String?, List<CalendarItemMembership>> = this.groupAdditionRequestsByUser()

    // populate cover requests from the map
    // the key of the map is the existing user id
    coverRequestMap.keys.toList().toSet().forEach { existingUserId: String? ->

        val coverAdditionRequestCount = additionRequestMap[existingUserId]?.size ?: 0

        // The number of offers for this member picks the row. With 0 the row only lets the admin
        // deny the request; with 1 it names both people and offers approve; with more it shows a
        // count. For example, if A and B both offered to cover C, the count is 2 and the title
        // uses x_people_requested_to_cover_y with 2 and C's name.
        val coverRow: ShiftRequestViewItem? = when {
            coverAdditionRequestCount == 0 -> {
                // This throws if the member isn't found, which fails the whole list; the other
                // branches fall back to unknown-user text instead.
                val user = CalendarRequestTabs.findMemberUser(this, existingUserId)
                    ?: throw IllegalStateException("No membership user: $existingUserId")

                val userName = user.fullNameOrEmpty

                StandardShiftRequestViewItem(
                    user = user,
                    actionTitle = context.getString(StringIds.x_requested_cover, userName),
                    shiftDate = dateText,
                    shiftTime = timeText.orEmpty(),
                    shiftDetails = detailText,
                    shiftLocation = subtitleText,
                    shiftTitle = summaryLabel,
                    secondaryButtonText = context.getString(StringIds.deny_x_request, userName),
                    secondaryClickAction = DenyRequestDestination(
                        calendarItemId = this.id,
                        userId = existingUserId.orEmpty(),
                        existingMemberName = userName,
                        resources = resources
                    ),
                    calendarItemId = this.id
                )
            }
            coverAdditionRequestCount == 1 -> {
                // The map entry has exactly one element in this branch, so firstOrNull finds it.
                val coverAdditionRequest = additionRequestMap[existingUserId]?.firstOrNull()
                    ?: throw IllegalStateException("lies")

                // This is the id of the member making the offer. An offer without one throws,
                // because its name is needed for the title.
                val coveringUserId = coverAdditionRequest.userId?.id
                    ?: throw IllegalStateException("No existing member user id")

                val existingUserName = CalendarRequestTabs.findMemberUser(this, existingUserId)
                    ?.fullNameOrEmpty ?: context.getString(StringIds.an_unknown_user_uppercase)

                val coveringUserName = CalendarRequestTabs.findMemberUser(this, coveringUserId)
                    ?.fullNameOrEmpty ?: context.getString(StringIds.an_unknown_user_uppercase)

                // The avatar is the offering user, but SingleAssignAction is keyed by the member
                // being replaced, not by the one offering.
                StandardShiftRequestViewItem(
                    user = coverAdditionRequest.user,
                    actionTitle = context.getString(StringIds.x_requested_to_cover_y, coveringUserName, existingUserName),
                    shiftDate = dateText,
                    shiftTime = timeText.orEmpty(),
                    shiftDetails = detailText,
                    shiftLocation = subtitleText,
                    shiftTitle = summaryLabel,
                    primaryButtonText = context.getString(StringIds.approve_request),
                    primaryClickAction = SingleAssignAction(
                        existingMemberId = existingUserId.orEmpty(),
                        calendarItemId = this.id
                    ),
                    secondaryButtonText = context.getString(StringIds.deny_x_request, existingUserName),
                    secondaryClickAction = DenyRequestDestination(
                        calendarItemId = this.id,
                        userId = existingUserId.orEmpty(),
                        existingMemberName = existingUserName,
                        resources = resources
                    ),
                    calendarItemId = this.id
                )
            }
            coverAdditionRequestCount > 1 -> {
                // Only the first offer supplies the avatar. Approval still targets the replaced
                // member's id, so the choice among the offers is left to the action.
                val firstAddition = additionRequestMap[existingUserId]?.firstOrNull()
                    ?: throw IllegalStateException("lies")

                val existingUserName = CalendarRequestTabs.findMemberUser(this, existingUserId)
                    ?.fullNameOrEmpty ?: context.getString(StringIds.an_unknown_user_uppercase)

                StandardShiftRequestViewItem(
                    user = firstAddition.user,
                    actionTitle = context.getString(StringIds.x_people_requested_to_cover_y, coverAdditionRequestCount, existingUserName),
                    shiftDate = dateText,
                    shiftTime = timeText.orEmpty(),
                    shiftDetails = detailText,
                    shiftLocation = subtitleText,
                    shiftTitle = summaryLabel,
                    primaryButtonText = context.getString(StringIds.approve_requests),
                    primaryClickAction = SingleAssignAction(
                        existingMemberId = existingUserId.orEmpty(),
                        calendarItemId = this.id
                    ),
                    secondaryButtonText = context.getString(StringIds.deny),
                    secondaryClickAction = DenyRequestDestination(
                        calendarItemId = this.id,
                        userId = existingUserId.orEmpty(),
                        existingMemberName = existingUserName,
                        resources = resources
                    ),
                    calendarItemId = this.id
                )
            }
            else -> null
        }
        if (coverRow != null) {
            displayItems.add(coverRow)
        }
    }

    // When the count is 1, additionRequests is non-null with one element, so the throw is only a
    // guard.
    if (additionRequestCount == 1) {
        val addRequest = additionRequests?.firstOrNull() ?: throw IllegalStateException("Addition request is missing")
        // The name is resolved from the item's members, while the avatar comes straight from the
        // membership's user.
        val user = CalendarRequestTabs.findMemberUser(this, addRequest.userId?.id)
        val userName = user?.fullNameOrEmpty ?: context.getString(StringIds.an_unknown_user_uppercase)
        displayItems.add(
            StandardShiftRequestViewItem(
                user = addRequest.user,
                actionTitle = context.getString(StringIds.x_requested_to_work, userName),
                shiftDate = dateText,
                shiftTime = timeText.orEmpty(),
                shiftDetails = detailText,
                shiftLocation = subtitleText,
                shiftTitle = summaryLabel,
                primaryButtonText = context.getString(StringIds.approve_request),
                primaryClickAction = MultiAssignAction(calendarItemId = this.id),
                secondaryButtonText = context.getString(StringIds.cancel_shift_request),
                secondaryClickAction = ApproveRequestDestination(this.id, resources),
                calendarItemId = this.id
            )
        )
    } else if (additionRequestCount > 1) {
        // With several requests, the first requester's cached profile serves as the avatar, and
        // the title shows only the count; 3 requests give x_people_requested_to_work with 3.
        val createdById = additionRequests?.firstOrNull()?.userId?.id
        val profileSource = userCache.get(createdById)
        displayItems.add(
            StandardShiftRequestViewItem(
                user = profileSource,
                actionTitle = context.getString(StringIds.x_people_requested_to_work, additionRequestCount),
                shiftDate = dateText,
                shiftTime = timeText.orEmpty(),
                shiftDetails = detailText,
                shiftLocation = subtitleText,
                shiftTitle = summaryLabel,
                primaryButtonText = context.getString(StringIds.approve_requests),
                primaryClickAction = MultiAssignAction(calendarItemId = this.id),
                secondaryButtonText = context.getString(StringIds.cancel_shift_request),
                secondaryClickAction = ApproveRequestDestination(this.id, resources),
                calendarItemId = this.id
            )
        )
    }

    // This fallback runs only when no cover or addition row was built and the item's status is
    // OPEN, so an open shift that has requests shows those rows instead. The name comes from
    // openedByAdminId through userCache.
    if (displayItems.isEmpty() && this.status == CalendarItemStatus.OPEN) {
        val openedById = this.openedByAdminId
        val profileSourceUser = userCache.get(openedById?.id)
        val userName = profileSourceUser?.fullNameOrEmpty ?: context.getString(StringIds.an_unknown_user_uppercase)
        displayItems.add(
            StandardShiftRequestViewItem(
                user = profileSourceUser,
                actionTitle = context.getString(StringIds.x_is_seeking_people_to_work, userName),
                shiftDate = dateText,
                shiftTime = timeText.orEmpty(),
                shiftDetails = detailText,
                shiftLocation = subtitleText,
                shiftTitle = summaryLabel,
                secondaryButtonText = context.getString(StringIds.cancel_request),
                secondaryClickAction = ApproveRequestDestination(this.id, resources),
                showShiftDetailsLabel = allowRequests,
                calendarItemId = this.id
            )
        )
    }

    return displayItems
}

/**
 * Builds a non-admin user's rows in three passes: one row for each of the user's own request
 * memberships, then a row for each other member's cover request, and finally an open-shift row
 * only if the user has no membership and no row was built.
 */
private fun CalendarItem.buildUserRequestRows(
    context: Context,
    currentUserId: String,
    dateText: String?,
    detailText: String?,
    timeText: String?,
    subtitleText: String?,
    summaryLabel: String,
    needsAdminApprove: Boolean,
    userCache: ObservableStore<User>,
    allowRequests: Boolean
): List<ShiftRequestViewItem> {

    val displayItems = ArrayList<ShiftRequestViewItem>()

    // Both maps are keyed by the covered member's id. coverMap supplies whose shifts need cover,
    // and additionMap supplies the offers already made for each one.
    val coverMap: Map<String?, List<CalendarItemMembership>> = this.groupCoverRequestsByUser()
    val additionMap: Map<String?, List<CalendarItemMembership>> = this.groupAdditionRequestsByUser()


    // Don't suggest covering for yourself
    val nonCurrentUserCoverIds = coverMap.keys.toList().filter { it != currentUserId }.toSet()

    // the current user's own memberships
    val membershipList: List<CalendarItemMembership> = this.memberships ?.filter { it.userId?.id == currentUserId } ?: emptyList()
    val resources = context.resources

    // Each of the user's memberships yields at most one row, from the first kind that matches. A
    // membership whose status is neither request status adds nothing.
    membershipList.forEach { membership ->

        val membershipUserId = membership.userId?.id
        // This gives a non-null id to pass to the cancel actions below.
        if(membershipUserId == null) {
            return@forEach
        }

        // A plain request to join is shown with a button for the user to withdraw it.
        if (membership.isOpenAdditionRequest()) {
            displayItems.add(
                StandardShiftRequestViewItem(
                    user = membership.user,
                    actionTitle = context.getString(StringIds.you_have_requested_to_work),
                    shiftDate = dateText,
                    shiftTime = timeText.orEmpty(),
                    shiftDetails = detailText,
                    shiftLocation = subtitleText,
                    shiftTitle = summaryLabel,
                    secondaryButtonText = context.getString(StringIds.cancel_your_request),
                    secondaryClickAction = CancelShiftRequestAction(
                        calendarItemId = this.id,
                        userId = membershipUserId,
                        resources = resources
                    ),
                    showShiftDetailsLabel = allowRequests,
                    calendarItemId = this.id
                )
            )
        } else if (membership.isCoverAdditionRequest()) {
            // A cover offer must name the member being covered, and that member must be found
            // among the item's members, or building the list throws.
            val noCurrentCoverId = membership.replacingUserId?.id
                ?: throw IllegalStateException("No user id requiring cover")

            val coverUser: User = CalendarRequestTabs .findMemberUser(this, noCurrentCoverId)
                ?: throw IllegalStateException("No user requiring cover")

            val coverName = coverUser.fullNameOrEmpty
            val coverRequests = additionMap[noCurrentCoverId]
            val coverRequestCount = coverRequests?.size ?: 0
            // The count includes the current user's own offer, so 1 means only they offered.
            // Otherwise the total is shown; with 3 offers the title uses
            // x_people_requested_to_cover_y with 3.
            val summary = if(coverRequestCount == 1) {
                context.getString(StringIds.you_offered_to_cover_x, coverName)

            } else {
                context.getString(StringIds.x_people_requested_to_cover_y, coverRequestCount, coverName)
            }

            val profileSource = membership.user

            displayItems.add(
                StandardShiftRequestViewItem(
                    user = profileSource,
                    actionTitle = summary,
                    shiftDate = dateText,
                    shiftTime = timeText.orEmpty(),
                    shiftDetails = detailText,
                    shiftLocation = subtitleText,
                    shiftTitle = summaryLabel,
                    secondaryButtonText = context.getString(StringIds.cancel_your_request),
                    secondaryClickAction = CancelCoverRequestAction(
                        calendarItemId = this.id,
                        userId = membershipUserId,
                        existingMemberName = coverName,
                        resources = resources
                    ),
                    showShiftDetailsLabel = allowRequests,
                    calendarItemId = this.id
                )
            )
        } else if (membership.isReplacementRequest()) {
            // The user's own request to be replaced is shown with a button to cancel the cover
            // request.
            val profileSource = membership.user
            displayItems.add(
                StandardShiftRequestViewItem(
                    user = profileSource,
                    actionTitle = context.getString(StringIds.you_requested_cover_for),
                    shiftDate = dateText,
                    shiftTime = timeText.orEmpty(),
                    shiftDetails = detailText,
                    shiftLocation = subtitleText,
                    shiftTitle = summaryLabel,
                    secondaryButtonText = context.getString(StringIds.cancel_cover_request),
                    secondaryClickAction = CancelCoverShiftAction(
                        calendarItemId = this.id,
                        userId = membershipUserId,
                        resources
                    ),
                    showShiftDetailsLabel = allowRequests,
                    calendarItemId = this.id
                )
            )
        }
    }

    // The second pass: each other member's cover request yields at most one row offering the
    // current user the shift.
    nonCurrentUserCoverIds.forEach { coveredUserId ->

        val noCurrentCoverId = coveredUserId
        val coverRequests = additionMap[noCurrentCoverId]
        val coverRequestCount = coverRequests?.size ?: 0

        // you're already going to cover for this shift, let the user finish out their request
        if (coverRequests?.any { it.userId?.id == currentUserId } == true) {
            return@forEach
        }

        // Like the admin path, an unknown covered member throws instead of falling back to
        // placeholder text.
        val coverUser: User = CalendarRequestTabs.findMemberUser(this, noCurrentCoverId)
            ?: throw IllegalStateException("No membership user: $noCurrentCoverId")

        val coverName = coverUser.fullNameOrEmpty

        // With no offers, the row says the member needs cover. With offers, it names the first
        // person who offered. In both cases the current user can still request the shift.
        val coverRow: ShiftRequestViewItem? = when {
            coverRequestCount == 0 -> {
                StandardShiftRequestViewItem(
                    user = coverUser,
                    actionTitle = context.getString(StringIds.x_needs_cover_for, coverName),
                    shiftDate = dateText,
                    shiftTime = timeText.orEmpty(),
                    shiftDetails = detailText,
                    shiftLocation = subtitleText,
                    shiftTitle = summaryLabel,
                    primaryButtonText = context.getString(StringIds.request_shift),
                    primaryClickAction = CoverRequestAction(
                        calendarItemId = this.id,
                        existingMemberId = coveredUserId.orEmpty(),
                        existingMemberName = coverName,
                        message = if (needsAdminApprove) {
                            // The confirmation message depends on needsAdminApprove: either admins
                            // are told approval is required, or the user is told they will replace
                            // the named member.
                            context.getString(StringIds.let_admin_know_requires_approval)
                        } else {
                            context.getString(StringIds.you_will_replace_x_on_this_shift, coverName)
                        },
                        userId = currentUserId,
                        resources = resources
                    ),
                    showShiftDetailsLabel = allowRequests,
                    calendarItemId = this.id
                )
            }
            coverRequestCount > 0 -> {
                // size is greater than zero here - at least one user is covering
                val coverUsers = coverRequests
                // The count is above zero in this branch, so a missing entry or a missing user
                // means inconsistent data and throws.
                val coverRequestUser = coverUsers?.firstOrNull()?.user
                    ?: throw IllegalStateException("No cover addition for user: $noCurrentCoverId")
                val coverRequestUserName = coverRequestUser.fullNameOrEmpty
                StandardShiftRequestViewItem(
                    user = coverRequestUser,
                    actionTitle = context.getString(StringIds.x_offered_to_cover_y, coverRequestUserName, coverName),
                    shiftDate = dateText,
                    shiftTime = timeText.orEmpty(),
                    shiftDetails = detailText,
                    shiftLocation = subtitleText,
                    shiftTitle = summaryLabel,
                    primaryButtonText = context.getString(StringIds.request_shift),
                    primaryClickAction = CoverRequestAction(
                        calendarItemId = this.id,
                        existingMemberId = coveredUserId.orEmpty(),
                        existingMemberName = coverName,
                        message = if (needsAdminApprove) {
                            // This is the same message choice as in the zero-offer branch.
                            context.getString(StringIds.let_admin_know_requires_approval)
                        } else {
                            context.getString(StringIds.you_will_replace_x_on_this_shift, coverName)
                        },
                        userId = currentUserId,
                        resources = resources
                    ),
                    showShiftDetailsLabel = allowRequests,
                    calendarItemId = this.id
                )
            }
            else -> null
        }

        if (coverRow != null) {
            displayItems.add(coverRow)
        }
    }

    // the user has no membership on this shift and no request rows were built
    if (membershipList.isEmpty() && allowRequests && this.isOpenAndMultiAssignee && displayItems.isEmpty()) {
        // The same request_shift label serves as the button text on cover rows and on the
        // open-shift row.
        val title = context.getString(StringIds.request_shift)
        displayItems.add(
            buildOpenShiftRequestRow(
                context = context,
                dateText = dateText,
                detailText = detailText,
                timeText = timeText,
                subtitleText = subtitleText,
                summaryLabel = summaryLabel,
                positiveButtonText = title,
                positiveRowTapBehavior = MessageShiftRequestAction(
                    calendarItemId = this.id,
                    userId = currentUserId,
                    message = if(needsAdminApprove) {
                        context.resources.getString(StringIds.let_admin_know_requires_approval)
                    } else {
                        context.resources.getString(StringIds.let_admin_know_requires_approval)
                    },
                    resources = context.resources
                ),
                userCache = userCache
            )
        )
    }

    return displayItems
}

/**
 * All shift requests are about calendar item memberships. For a given available shift,
 * there's an available shift calendar item and some memberships to that item. The
 * task is to show the user all relevant memberships, dealing with only the ones that
 * are requests, whether they are about adding or covering.
 *
 * Admins get rows to approve or deny requests; other users get rows for their own
 * requests and for covering requests made by others.
 */
fun CalendarItem.buildShiftRequestItems(
    currentUserId: String,
    location: LocationRecord?,
    job: Job?,
    orgTimeZone: DateTimeZone,
    deviceTimeZone: DateTimeZone,
    isAdmin: Boolean,
    requiresAdminApproval: Boolean,
    userCache: ObservableStore<User>,
    context: Context,
    allowRequests: Boolean = false
): List<ShiftRequestViewItem> {
    // The start instant is placed in the organisation's zone and formatted for the device's zone,
    // so the weekday matches what the viewer expects.
    val dateAbbrev = DateTimeHelper.formatWeekdayAbbrevMonthDay(DateTime(this.startMillis, orgTimeZone), deviceTimeZone)

    // This is a var because date-only items overwrite it below with the display name.
    var timeText: String = DateTimeHelper.formatMultiAssignTimeRange(
        StringResolver(context),
        this.startMillis,
        this.endMillis,
        orgTimeZone,
        deviceTimeZone
    )

    // For date-only items, the abbreviated date is followed by the plural day count in
    // parentheses; a daySpan of 3 passes 3 both as the quantity and as the format argument. A null
    // abbreviation becomes an empty string.
    val dateText = if(this.isDateOnly) {
        val native = this.daySpan()
        (dateAbbrev ?: "") + " (" + context.resources.getQuantityString(R.plurals.num_days, native, native) + ")"
    } else {
        val dotString = context.getString(StringIds.dot_separator)
        // For timed items, the date and the display name are joined with the localized dot
        // separator.
        listOf(dateAbbrev, this.displayName(job)).joinToString(dotString)
    }

    // Date-only items have no time range to show, so the time slot holds the display name instead.
    if(this.isDateOnly) {
        timeText = this.displayName(job) ?: ""
    }

    // The location name is preferred, and the organisation name is used when there is no location
    // or it has no name.
    val subtitle = location?.name ?: sourceOrganizationName
    val summaryLabel = this.summarize(context, allowRequests, userCache).orEmpty()
    // Both builders get null as detailText, so no row carries shift details from this entry point.
    return if(isAdmin) {
        buildAdminRequestRows(context, dateText, null, timeText, subtitle, summaryLabel, allowRequests, userCache)
    } else {
        buildUserRequestRows(context, currentUserId, dateText, null, timeText, subtitle, summaryLabel, requiresAdminApproval, userCache, allowRequests)
    }
}

/**
 * An open addition request is ADDITION_REQUESTED with no one being replaced. A null or empty
 * replacingUserId counts as absent.
 */
private fun CalendarItemMembership.isOpenAdditionRequest(): Boolean {
    return this.replacingUserId?.id.isNullOrEmpty() && this.status == CalendarItemMembershipStatus.ADDITION_REQUESTED
}

/**
 * A cover offer is ADDITION_REQUESTED with a non-empty replacingUserId. Together with
 * isOpenAdditionRequest, it splits every addition request into exactly one of the two kinds.
 */
private fun CalendarItemMembership.isCoverAdditionRequest(): Boolean {
    return this.replacingUserId?.id.isNullOrEmpty().not() && this.status == CalendarItemMembershipStatus.ADDITION_REQUESTED
}

/**
 * This checks status alone, so replacingUserId plays no part in deciding a replacement request.
 */
private fun CalendarItemMembership.isReplacementRequest() = this.status == CalendarItemMembershipStatus.REPLACEMENT_REQUESTED
