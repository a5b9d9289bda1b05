/*
 * Turns team memberships and related user, presence, relationship and organisation data into the
 * rows of the coworker list. `buildItems` drives the process. It maps each membership through
 * `toViewItem`, which sends active memberships to `buildActiveItem`, sends pending ones to
 * `buildPendingItem`, and drops the rest. It then appends headers, invite actions, groups,
 * leaderboard and employee-verification rows depending on flags in `orgParameters` and on how many
 * other members the team has. Every builder reads from the same `CoworkerViewItemParams`, looking
 * up users, presence, account memberships and relationships by the membership's `roleName`.
 */
package io.crew.home.inbox

import android.content.Context
import app.avatar.ColorResolver
import app.avatar.userAvatar
import app.util3.Clock
import app.util3.DateTimeHelper
import io.crew.android.models.membership.MembershipStatus
import io.crew.android.models.user.WorkingStatus
import app.membership.TeamMembership
import app.membership.BlockActivityChecks.isBlockActive
import app.membership.isInFuture
import app.model.accountKey
import app.model.fullNameOrEmpty
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import app.presence.formatLastSeen
import app.presence.isRecentlyActive
import com.garlelia.android.crew.R
import app.navigation.scope.StringIds

// Counts members other than the current user and the reserved account "000000000000000000000001".
// A team membership carries its user id as roleName.
fun Collection<TeamMembership>.countOtherMembers(currentUserId: String) =
    filterNot { it.roleName == "000000000000000000000001" || it.roleName == currentUserId }.size

/**
 * Builds the row for an active member. It returns null when the member has no entry in
 * `params.users`, so `buildItems` silently leaves that member out of the list.
 */
private fun buildActiveItem(
    membership: TeamMembership,
    context: Context,
    params: CoworkerViewItemParams
): CoworkerViewItem? {
    val user = params.users[membership.roleName] ?: return null
    val connectedUser = params.connectedUsers[membership.roleName]

    val accountMember = params.memberships[membership.roleName]

    // For an admin, the title is the admin label followed by the separator and the company title,
    // but only when that title is non-empty. For example, an admin with title "Cook" gets admin,
    // separator, "Cook", while an admin with an empty title gets just the admin label. A non-admin
    // gets the raw company title, which may be null.
    val title = if (accountMember?.isAdmin == true) {
        context.getString(StringIds.admin) + (
                membership.profile?.companyTitle?.takeIf { it.isNotEmpty() }
                    ?.let { context.getString(StringIds.dot_separator) + it }
                    .orEmpty()
                )
    } else {
        membership.profile?.companyTitle
    }

    // The reserved account never shows a title line.
    val titleName = if (membership.roleName == "000000000000000000000001") null else title
    val isBlocked = isBlockActive(params.relationships[membership.roleName])
    val suspension = accountMember?.suspension
    // A suspension only counts when `isInFuture` returns true for it.
    val isUserSuspended = suspension?.let { isInFuture(it) } == true
    val isCurrentUser = membership.roleName == params.currentUserId

    val isWorking = accountMember?.workingStatus == WorkingStatus.WORKING
    val isNotWorking =
        !isCurrentUser && accountMember?.workingStatus == WorkingStatus.NOT_WORKING

    // The blocked and suspended texts take priority over last-seen text. When a suspension has no
    // `expiresAt`, blocked-and-suspended falls back to the plain blocked text, and suspended-only
    // yields null, which then falls through to `formatLastSeen`. The reserved account gets no
    // summary at all.
    val summary = if (membership.roleName != "000000000000000000000001") {
        val result: String? = when {
            isBlocked && isUserSuspended -> suspension?.expiresAt?.let {
                // `expiresAt` is converted with `toLong` and read by Joda's `DateTime` as epoch
                // milliseconds.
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
        result ?: formatLastSeen(
            presence = connectedUser,
            user = user,
            resources = context.resources,
        )
    } else {
        null
    }

    // Not-working text replaces any summary, including blocked or suspended text, but only when a
    // summary exists. This keeps the reserved account's line empty.
    val description = summary?.let {
        if (isNotWorking) context.getString(StringIds.not_working) else it
    }

    // A member counts as active when marked working or when recently active by presence. A fresh
    // `Clock` is created on every call.
    val isActive = membership.roleName != "000000000000000000000001" &&
            (isWorking || isRecentlyActive(
                presence = connectedUser,
                clock = Clock(),
                user = user
            ))

    // Green wins over orange. A member who is not working but was recently active is still shown
    // green.
    val statusColor = when {
        isActive -> R.color.crew_green
        isNotWorking -> R.color.crew_orange
        else -> R.color.crew_gray_4
    }

    val userName =
        if (isCurrentUser) context.getString(StringIds.you)
        else user.fullNameOrEmpty
    // The current user's key "0" sorts before every other member's "1"+name under string ordering.
    val sortByName =
        if (isCurrentUser) "0"
        else "1${user.fullNameOrEmpty}"

    // The row shows the title under the name, then the summary in the status colour; only other
    // members' rows offer options.
    return CoworkerViewItem.User(
        id = user.id,
        sortValue = sortByName,
        name = userName,
        avatarProfile = user.userAvatar(),
        description = titleName,
        lastSeen = description,
        lastSeenTextColor = statusColor,
        isOnline = isActive,
        hasOptions = !isCurrentUser,
    )
}

/**
 * Builds the row for an invited member who has not signed up. Like the active case, it returns
 * null when the user is missing from `params.users`.
 */
private fun buildPendingItem(
    membership: TeamMembership,
    context: Context,
    params: CoworkerViewItemParams
): CoworkerViewItem? {
    val user = params.users[membership.roleName] ?: return null
    // `invitedAt` is interpreted in the device's default time zone before it is formatted as a
    // message time.
    val dateTime = DateTime(membership.invitedAt, DateTimeZone.getDefault())
    val sentOn = DateTimeHelper.formatMessageTime(dateTime)
    val status = context.getString(StringIds.pending_sign_up)
    val color = ColorResolver.resolveColor(user.accountKey, R.color.crew_gray_4, context)

    return CoworkerViewItem.PendingUser(
        name = user.fullNameOrEmpty,
        invited = sentOn,
        status = status,
        color = color,
        userId = membership.roleName
    )
}

fun TeamMembership.toViewItem(
    context: Context,
    params: CoworkerViewItemParams
): CoworkerViewItem? {
    // Only ACTIVE and PENDING memberships produce rows. The `when` covers every status, so adding
    // a status forces a decision here.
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

        // The member count excludes the current user and the reserved account. It drives both the
        // invite block and the leaderboard threshold below.
        val memberCount = memberships.values.countOtherMembers(currentUserId)

        val users = memberships.values.mapNotNull { it.toViewItem(context, this@buildItems) }
        addAll(users)

        // Section headers are added only when at least one row of that kind survived the null
        // filtering above.
        if (users.any { it is CoworkerViewItem.User }) {
            add(CoworkerViewItem.TeamHeader)
        }

        if (users.any { it is CoworkerViewItem.PendingUser }) {
            add(CoworkerViewItem.PendingHeader)
        }

        // The invite actions need invites to be open to everyone or the viewer to be an admin, and
        // the team to have at most three other members. With three others they appear and the
        // leaderboard cannot. With four others they are hidden and the leaderboard may show.
        if (!orgParameters.onlyAdminsCanInvite || isAdmin) {
            if (memberCount <= 3) {
                addAll(
                    listOf(
                        CoworkerViewItem.SelsaTorHeader,
                        CoworkerViewItem.AddWithPhoneNumber(context.resources),
                        CoworkerViewItem.AddFromAddressBook(context.resources)
                    )
                )

                if (orgParameters.hasJoinLink || isAdmin) {
                    val link = orgParameters.joinLink
                    // A non-empty join link enables both the share row and the QR row. Without a
                    // link, both rows are added disabled and the share row shows the "can join
                    // directly" text instead.
                    val isLinkCopied = !link.isNullOrEmpty()
                    val singleLink =
                        if (isLinkCopied) link else context.getString(StringIds.coworkers_can_join_directly)
                    add(
                        CoworkerViewItem.ShareJoinLink(
                            isEnabled = isLinkCopied,
                            description = singleLink,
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

        val count = groups.size

        // The groups row is always present, even with a count of zero.
        add(
            CoworkerViewItem.Groups(
                count = count,
            )
        )

        if (orgParameters.hasZaldaNix) {
            add(CoworkerViewItem.ZaldaNix)
        }

        if (orgParameters.hasLeaderBoard && memberCount > 3) {
            // The leaderboard badge count is null when there is no awards entry for the current
            // user.
            add(CoworkerViewItem.LeaderBoard(awards[currentUserId]?.count))
        }

        // The verification row appears only when there is at least one user exception.
        if (orgParameters.userExceptionsCount > 0) {

            val count = orgParameters.userExceptionsCount

            // `count` both selects the plural form and fills its placeholder.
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
