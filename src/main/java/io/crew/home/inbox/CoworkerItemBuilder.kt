package io.crew.home.inbox

import android.content.Context
import app.avatar.ColorResolver
import app.avatar.entityAvatar
import app.util3.Clock
import app.util3.DateTimeHelper
import io.crew.android.models.membership.MembershipStatus
import io.crew.android.models.user.WorkingStatus
import app.membership.TeamMembership
import membership.isBlockActive
import app.membership.isInFuture
import model.fullName
import model.getAccountKey
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import app.presence.PresenceFormatter
import com.garlelia.android.crew.R
import app.navigation.scope.StringIds

// Counts members other than the current user and the reserved account "000000000000000000000001".
fun Collection<TeamMembership>.countOtherMembers(currentUserId: String) =
    filterNot { it.userId == "000000000000000000000001" || it.userId == currentUserId }.size

/**
 * Builds the row for an active member. It returns null when the user is missing from params.users,
 * and buildItems then drops that row.
 */
private fun buildActiveItem(
    membership: TeamMembership,
    context: Context,
    params: CoworkerViewItemParams
): CoworkerViewItem? {
    val user = params.users[membership.userId] ?: return null
    val connectedUser = params.connectedUsers[membership.userId]

    val accountMember = params.memberships[membership.userId]

    // An admin gets the admin label, plus a separator and the profile title when that title is
    // non-empty. With no title the row shows the label alone. A non-admin gets the raw title,
    // which may be null.
    val title = if (accountMember?.isAdmin == true) {
        context.getString(StringIds.admin) + (
                membership.profile?.title?.takeIf { it.isNotEmpty() }
                    ?.let { context.getString(StringIds.dot_separator) + it }
                    .orEmpty()
                )
    } else {
        membership.profile?.title
    }

    // The reserved account never shows a title, last-seen text or active state.
    val titleName = if (membership.userId == "000000000000000000000001") null else title
    val isBlocked = isBlockActive(params.relationships[membership.userId])
    val suspension = accountMember?.suspension
    val isUserSuspended = suspension?.isInFuture() == true
    val isCurrentUser = membership.userId == params.currentUserId

    val isWorking = accountMember?.workingStatus == WorkingStatus.WORKING
    val isNotWorking =
        !isCurrentUser && accountMember?.workingStatus == WorkingStatus.NOT_WORKING

    val summary = if (membership.userId != "000000000000000000000001") {
        // Blocked and suspended with an expiry shows the combined text. Without an expiry it shows
        // blocked only. A suspension with no expiry yields null here, so last-seen text is used
        // instead.
        val result: String? = when {
            isBlocked && isUserSuspended -> suspension?.expiresAt?.let {
                context.getString(
                    StringIds.blocked_and_suspended,
                    DateTimeHelper.formatDate(DateTime(it.toLong()))
                )
            } ?: context.getString(StringIds.blocked)
            isBlocked -> context.getString(StringIds.blocked)
            isUserSuspended && suspension != null -> suspension.expiresAt?.let {
                context.getString(
                    StringIds.suspended,
                    DateTimeHelper.formatDate(DateTime(it.toLong()))
                )
            }
            else -> null
        }
        result ?: PresenceFormatter.formatLastSeen(
            connectedUser = connectedUser,
            user = user,
            resources = context.resources,
        )
    } else {
        null
    }

    // Not-working replaces the summary only when one exists. Because of isNotWorking, it never
    // applies to the current user.
    val description = summary?.let {
        if (isNotWorking) context.getString(StringIds.not_working) else it
    }

    val isActive = membership.userId != "000000000000000000000001" &&
            (isWorking || PresenceFormatter.isRecentlyActive(
                connectedUser = connectedUser,
                clock = Clock(),
                user = user
            ))

    // Active wins over not-working. A NOT_WORKING member who was recently active shows green.
    val statusColor = when {
        isActive -> R.color.crew_green
        isNotWorking -> R.color.crew_orange
        else -> R.color.crew_gray_4
    }

    val userName =
        if (isCurrentUser) context.getString(StringIds.you)
        else user.fullName()
    // Compared as strings, "0" sorts before any key starting with "1". The current user therefore
    // precedes everyone else, and the others sort by full name.
    val sortByName =
        if (isCurrentUser) "0"
        else "1${user.fullName()}"

    return CoworkerViewItem.User(
        userId = user.id,
        sortByName = sortByName,
        userName = userName,
        titleName = titleName,
        description = description,
        avatar = user.entityAvatar(),
        statusColor = statusColor,
        isActive = isActive,
        isPending = !isCurrentUser,
    )
}

private fun buildPendingItem(
    membership: TeamMembership,
    context: Context,
    params: CoworkerViewItemParams
): CoworkerViewItem? {
    val user = params.users[membership.userId] ?: return null
    // invitedAt is read in the device's default time zone.
    val dateTime = DateTime(membership.invitedAt, DateTimeZone.getDefault())
    val sentOn = DateTimeHelper.formatMessageTime(dateTime)
    val status = context.getString(StringIds.pending_sign_up)
    val color = ColorResolver.colorForKey(user.getAccountKey(), R.color.crew_gray_4, context)

    return CoworkerViewItem.PendingUser(
        userName = user.fullName(),
        pendingOn = sentOn,
        status = status,
        avatarColor = color,
        userId = membership.userId
    )
}

fun TeamMembership.toViewItem(
    context: Context,
    params: CoworkerViewItemParams
): CoworkerViewItem? {
    // ACCEPTED, DECLINED and INACTIVE memberships produce no row.
    return when (status) {
        MembershipStatus.ACTIVE -> buildActiveItem(
            membership = this,
            context = context,
            params = params
        )
        MembershipStatus.PENDING -> buildPendingItem(
            membership = this,
            context = context,
            params = params
        )
        MembershipStatus.ACCEPTED,
        MembershipStatus.DECLINED,
        MembershipStatus.INACTIVE -> null
    }
}

fun CoworkerViewItemParams.buildItems(context: Context): List<CoworkerViewItem> =
    mutableListOf<CoworkerViewItem>().apply {

        // The 3 threshold splits two cases. With 3 or fewer other members the add-coworker rows
        // show. With 4 or more the leaderboard can show instead. Both never appear together.
        val memberCount = memberships.values.countOtherMembers(currentUserId)

        val users = memberships.values.mapNotNull { it.toViewItem(context, this@buildItems) }
        addAll(users)

        if (users.any { it is CoworkerViewItem.User }) {
            add(CoworkerViewItem.TeamHeader)
        }

        if (users.any { it is CoworkerViewItem.PendingUser }) {
            add(CoworkerViewItem.PendingHeader)
        }

        // Everyone can invite unless invites are admin-only. In that case only admins can.
        if (!orgParameters.invitesAdminOnly || isAdmin) {
            if (memberCount <= 3) {
                addAll(
                    listOf(
                        CoworkerViewItem.SelsaTorHeader,
                        CoworkerViewItem.AddWithPhoneNumber(context.resources),
                        CoworkerViewItem.AddFromAddressBook(context.resources)
                    )
                )

                if (orgParameters.joinLinkEnabled || isAdmin) {
                    val link = orgParameters.joinLink
                    // This is true only for a non-null, non-empty link. Otherwise both link rows
                    // are disabled and show the fallback text.
                    val isLinkCopied = !link.isNullOrEmpty()
                    val singleLink =
                        if (isLinkCopied) link else context.getString(StringIds.coworkers_can_join_directly)
                    add(
                        CoworkerViewItem.ShareJoinLink(
                            isEnabled = isLinkCopied,
                            linkOnClipboard = singleLink,
                            resources = context.resources
                        )
                    )
                    add(
                        CoworkerViewItem.AddUserQrCode(
                            isEnabled = isLinkCopied,
                            resources = context.resources
                        )
                    )
                }
            }
        }

        // The Groups row is always added, even with zero groups.
        val count = groups.size

        add(
            CoworkerViewItem.Groups(
                count = count,
            )
        )

        if (orgParameters.zaldaNixEnabled) {
            add(CoworkerViewItem.ZaldaNix)
        }

        if (orgParameters.leaderboardEnabled && memberCount > 3) {
            // The count is null when the current user has no awards entry.
            add(CoworkerViewItem.LeaderBoard(awards[currentUserId]?.count))
        }

        if (orgParameters.unverifiedEmployeeCount > 0) {

            val count = orgParameters.unverifiedEmployeeCount

            // count both picks the plural form and fills its placeholder. For example, 1 gives the
            // singular title showing 1.
            add(
                CoworkerViewItem.LinkEmployees(
                    title = context.resources.getQuantityString(
                        R.plurals.verify_employees_n_title,
                        count,
                        count
                    ),
                    description = context.resources.getString(StringIds.verify_employees_content),
                )
            )
        }
    }
