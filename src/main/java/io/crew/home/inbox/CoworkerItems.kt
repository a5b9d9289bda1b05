/*
 * Builds the reactive data behind a CoworkerViewModel's coworker screen: the coworker list, the
 * action sheet for one coworker, the add-coworkers dialog and the pending-invite sheet. The list
 * and the action sheet each join several repository and permission streams with combineLatest.
 * Nothing is produced until every stream has emitted once, and any later emission rebuilds the
 * whole result. Organization settings, the viewer's admin permission, the block relationship and
 * available admin seats decide which actions appear and which dialog each one opens. Results are
 * returned as LiveData, except the add-coworkers dialog, which is posted to navigateEvents.
 */
package io.crew.home.inbox

import app.dialogs.BlockUserDialog
import app.dialogs.DialogAction
import app.dialogs.GenericConfirmDialog
import app.dialogs.MakeAdminDialog
import app.dialogs.MakeCoworkerAdminDialog
import app.dialogs.DialogNavigation
import app.dialogs.RemoveAdminDialog
import app.dialogs.RemoveUserDialog
import app.dialogs.UnblockUserDialog
import app.dialogs.UpgradeToProDialog
import org.telvidor.observeAddOnInstalled
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.dialog.DialogConfig
import io.crew.android.models.organization.Domain
import io.crew.android.models.user.UserType
import io.crew.constants.routing.RouteType
import io.reactivex.rxjava3.kotlin.Observables
import app.bottomsheet2.ListItem
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toObservable
import app.lifecycle.rx.toOptional
import app.membership.BlockActivityChecks.isBlockActive
import org.joda.time.DateTime
import app.org.Organization
import app.org.getInviteWebsiteUrl
import app.org.hasRosterDomain
import app.org.isInviteEnabled
import app.org.isInviteAdminsOnly
import app.org.isJoinLinkEnabled
import app.org.isProActive
import permissions.observeCanSendMessageToUserId
import app.cache.groups.monetizationComponents
import com.garlelia.android.crew.R
import permission.isOrganizationAdmin
import app.rx3.throttle
import app.rx3.toLiveData

/**
 * Emits the full coworker list for scopeId. Each input stream is turned into a lookup map or a
 * flag, so buildItems can join memberships, users, connected users, relationships and awards by
 * user id without scanning lists.
 */
fun CoworkerViewModel.coworkerViewItems(): LiveData<List<CoworkerViewItem>> {
    val compositeOrganizationMembershipSource = compositeOrganizationMembershipRepository
        .observeByOrganizationId(scopeId)
        .toObservable()
        .throttle()
        .map {
            // associateBy keeps the last membership when a userId appears more than once. The
            // membership's user id is its roleName.
            it.associateBy { membership -> membership.roleName }
        }
    val groupSource = groupRepository
        .getGroupsByOrganization(scopeId)
        .toObservable()
        .throttle()

    // Keys the cached users by id. If two users share an id, the later one wins.
    val usersSource = usersCache.observe()
        .toObservable()
        .throttle()
        .map {
            it.items.associateBy { user -> user.id }
        }
    // Keys connected users by the id nested inside userId, which differs from the key used for
    // users.
    val connectedUsers = connectedUserRepository
        .getConnectedUsers()
        .toObservable()
        .throttle()
        .map {
            it.associateBy { connectedUser -> connectedUser.userId.id }
        }
    // Settings are flattened into OrgParameters here, so later steps never touch the Organization
    // object. An absent organization still emits, with every Boolean flag false except the two
    // that come from invite extension calls on a possibly null value.
    val orgSettingsSource = organizationRepository
        .getOrganization(scopeId)
        .toOptional()
        .toObservable()
        .map { org ->
            val square = org.orNull()?.isProActive() == true
            val isAdmin = org.orNull()?.settings?.zaldaNix?.enabled == true
            val exists = org.orNull()?.settings?.invite.isJoinLinkEnabled()
            val url = org.orNull()?.settings?.invite?.joinLink
            val hasAdminRestriction = org.orNull()?.settings?.invite.isInviteAdminsOnly()
            val leaderboardEnabled = org.orNull()?.settings?.goldStars?.goldStarLeaderboardEnabled == true
            // A missing organization or a null userExceptionCount counts as 0.
            val excludedPeopleCount = org.orNull()?.userExceptionCount ?: 0
            // OrgParameters is positional, so the order here must match its constructor: the
            // zaldaNix flag goes in first as isAdmin, and the Pro flag goes in after
            // leaderboardEnabled.
            OrgParameters(isAdmin, hasAdminRestriction, exists, url, leaderboardEnabled, square, excludedPeopleCount)
        }.distinctUntilChanged()

    // Tells whether the viewer is an admin of this organization. It is passed to the params as
    // isAdmin, separate from the zaldaNix flag inside OrgParameters.
    val perm = permissionFactory.isOrganizationAdmin(currentUserId, scopeId)

    val memberShipsSource = userRelationshipRepository
        .observeUserRelationships(currentUserId)
        .toObservable()
        .throttle()
        .map {
            // associateBy keeps the last relationship per target user, the to side of the
            // relationship.
            it.associateBy { relationship -> relationship.conversationId }
        }
    // Awards are fetched once for the current month; see awardsObservable for how a failed request
    // is handled.
    val awardSource = awardsObservable(userId = currentUserId, orgId = scopeId, period = currentYearMonth())
        .distinctUntilChanged()
    val permissionSource = permissionFactory
        .monetizationComponents(scopeId, currentUserId)
        .distinctUntilChanged()

    // combineLatest waits for all nine sources. A source that never emits therefore keeps the list
    // from ever appearing.
    val itemsSource = Observables.combineLatest(
        compositeOrganizationMembershipSource,
        groupSource,
        usersSource,
        connectedUsers,
        orgSettingsSource,
        perm,
        memberShipsSource,
        awardSource,
        permissionSource
    ) { orgMemberships, groups, users, connectedUsers, orgSettings, isAdmin, relationships, awards, monetization ->
        CoworkerViewItemParams(
            currentUserId,
            orgMemberships,
            groups,
            users,
            connectedUsers,
            orgSettings,
            isAdmin,
            relationships,
            awards,
            monetization
        )
    }
        .distinctUntilChanged()
        .map { params -> params.buildItems(getApplicationContext()) }

    // Exposes the Rx chain as LiveData for the screen to observe.
    return itemsSource.toLiveData()
}

/**
 * Maps the monthly report to userId → result. A null body, or null results, gives an empty map.
 * onErrorReturnItem turns a failed request into an empty map, so the error does not end the
 * combined list stream.
 */
private fun CoworkerViewModel.awardsObservable(userId: String, orgId: String, period: String) =
    organizationRepository.getUserMonthlyReport(orgId, userId, period)
        .toObservable()
        .map { result ->
            result.body()?.results?.associateBy { it.userId } ?: emptyMap()
        }
        .onErrorReturnItem(emptyMap())

// Awards are requested for the current month, formatted as "year.month".
private fun currentYearMonth(): String {
    val today = DateTime()
    // Joda months are 1-based and are not zero-padded here, so March gives "<year>.3", not
    // "<year>.03".
    val month = today.monthOfYear().get()
    val year = today.year
    return String.format("${year}.${month}")
}

/**
 * Builds the action sheet for one coworker. Each item carries an order that sets where it sits, an
 * id, and a result, which is the navigation or dialog opened when the item is tapped.
 */
fun CoworkerViewModel.coworkerItemsFor(targetUserId: String): LiveData<List<ListItem>> {
    val membershipSource = compositeOrganizationMembershipRepository
        .observeByUserAndOrganization(targetUserId, scopeId)
        .toOptional()
        .toObservable()
    val permissionSource = permissionFactory.isOrganizationAdmin(currentUserId, scopeId)

    val user = userRepository
        .getUserLive(targetUserId)
        .toOptional()
        .toObservable()

    val orgSource = organizationRepository
        .getOrganization(scopeId)
        .toOptional()
        .toObservable()

    val userRel = userRelationshipRepository
        .observePairRelationship(currentUserId, targetUserId)
        .toOptional()
        .toObservable()

    val monetizationSource = permissionFactory
        .monetizationComponents(scopeId, currentUserId)
        .distinctUntilChanged()

    return Observables.combineLatest(
        membershipSource,
        permissionSource,
        user,
        orgSource,
        userRel,
        monetizationSource,
        permissionFactory.observeCanSendMessageToUserId(currentUserId, targetUserId, scopeId),
        permissionFactory.observeAddOnInstalled(scopeId)
    ) { membership, admin, appUser, orgOpt, relationship, monetizationComponents, canMessageUser, hasSquareAddOn ->
        val items = mutableListOf<ListItem>()

        val org = orgOpt.orNull()
        // "000000000000000000000001" is the fixed id of the built-in bot account
        val isNotBot = targetUserId != "000000000000000000000001" && appUser.orNull()?.type != UserType.BOT
        val canUseCalls = org?.domains?.contains(Domain.CALLS) == true
        val edco = org?.settings?.voip?.onlyAdminsCanCall == true
        // Calling needs the CALLS domain. Then either the viewer is an admin or the edco flag is
        // off. Example: CALLS is present, edco is true and the viewer is not an admin, so
        // callingEnabled is false and no call item appears.
        val callingEnabled =
            canUseCalls && (admin || edco.not())

        val emco = org?.settings?.coworkers?.canEditPosition == true
        // Position editing needs the organization setting and admin rights. It is used only inside
        // the admin branch below.
        val enablePosition = emco && admin

        // Works out once whether removal goes through an external invite site; the remove item
        // uses it below.
        val squareAddOn = squareAddOn(org, hasSquareAddOn)

        if (isNotBot && callingEnabled) {
            items.add(
                ListItem.Text(
                    title = getApplicationContext().getString(R.string.call),
                    order = 1,
                    id = "call",
                    result = DialogNavigation.Members(scopeId, targetUserId)
                )
            )
        }
        // Message and nudge are shown together, based only on the canMessageUser permission
        // stream.
        if (canMessageUser) {
            items.add(
                ListItem.Text(
                    title = getApplicationContext().getString(R.string.message),
                    order = 2,
                    id = "message",
                    result = DialogNavigation.Member(scopeId, targetUserId)
                )
            )

            items.add(
                ListItem.Text(
                    title = getApplicationContext().getString(R.string.nudge),
                    order = 3,
                    id = "nudge",
                    result = DialogAction.PairAction.Leave(scopeId, targetUserId)
                )
            )
        }

        // A missing user or profile name falls back to a localized placeholder, so every dialog
        // below always gets a name.
        val userName = appUser.orNull()?.profile?.fullName
            ?: getApplicationContext().resources.getString(R.string.an_unknown_user)
        // The block item toggles. An active block from isBlockActive on the pair relationship
        // shows unblock; anything else, including no relationship, shows block.
        val (blockText, blockDialog) =
            if (isBlockActive(relationship.orNull())) {
                getApplicationContext().getString(R.string.unblock) to
                    UnblockUserDialog(
                        userName,
                        getApplicationContext().resources,
                        // pass the current user id
                        DialogAction.TargetedAction.Swap(currentUserId, targetUserId)
                    )
            } else {
                getApplicationContext().getString(R.string.block) to
                    BlockUserDialog(
                        userName,
                        getApplicationContext().resources,
                        DialogAction.TargetedAction.Transfer(currentUserId, targetUserId)
                    )
            }

        // The block item is added for every target, bots included.
        items.add(
            ListItem.Text(
                title = blockText,
                order = 7,
                id = "block",
                result = blockDialog
            )
        )

        // Everything in this branch needs a non-bot target and an admin viewer.
        if (isNotBot && admin) {
            if (enablePosition) {
                items.add(
                    ListItem.Text(
                        title = getApplicationContext().resources.getString(R.string.edit_position),
                        order = 4,
                        id = "position",
                        result = DialogNavigation.EditTitle(
                            org?.id.orEmpty(),
                            targetUserId,
                            membership.orNull()?.profile?.companyTitle.orEmpty()
                        )
                    )
                )
            }

            // If the target is already an admin, the item offers removing admin. Otherwise it
            // offers making them one, with a dialog that depends on the plan.
            val (adminText, adminDialog) =
                if (membership.orNull()?.isAdmin == true) {
                    getApplicationContext().getString(R.string.remove_admin) to
                        RemoveAdminDialog(
                            userName,
                            getApplicationContext().resources,
                            DialogAction.UserAction.Block(scopeId, targetUserId)
                        )
                } else {
                    // With Pro active, no seat count is shown. Without Pro, seats come from
                    // monetization.
                    val makeAdminDialog: DialogConfig<*> =
                        if (org?.isProActive() == true) {
                            MakeCoworkerAdminDialog(
                                userName,
                                getApplicationContext().resources,
                                DialogAction.UserAction.Unblock(scopeId, targetUserId)
                            )
                        } else {
                            val adminSeats = monetizationComponents.availableAdminSeats()
                            // Example: availableAdminSeats() returns 2, so MakeAdminDialog shows
                            // 2. If it returns 0 or less, the item opens an upgrade prompt routed
                            // to the organization's Pro page instead.
                            if (adminSeats > 0) {
                                MakeAdminDialog(
                                    userName,
                                    adminSeats,
                                    getApplicationContext().resources,
                                    DialogAction.UserAction.Unblock(scopeId, targetUserId)
                                )
                            } else {
                                UpgradeToProDialog(
                                    getApplicationContext().resources,
                                    DialogNavigation.Route(RouteType.ORGANIZATION_PRO.mFormattableFormat.format(scopeId))
                                )
                            }
                        }
                    getApplicationContext().getString(R.string.make_admin) to makeAdminDialog
                }
            items.add(
                ListItem.Text(
                    title = adminText,
                    order = 5,
                    id = "admin",
                    result = adminDialog
                )
            )

            val suspendEnabled = org?.settings?.userSuspension?.enabled ?: false
            val isCoworkerAdmin = membership.orNull()?.isAdmin == true
            // Suspension is offered only when the organization enables it and the target is not an
            // admin.
            if (suspendEnabled && isCoworkerAdmin.not()) {
                val (text, navigation) =
                    if (membership.orNull()?.isInvitationPending == true) {
                        getApplicationContext().getString(R.string.unsuspend) to
                            DialogNavigation.RemoveUserWithMembership(userName, scopeId, targetUserId)
                    } else {
                        getApplicationContext().getString(R.string.suspend) to
                            DialogNavigation.RemoveUser(userName, scopeId, targetUserId)
                    }
                items.add(
                    ListItem.Text(
                        title = text,
                        order = 6,
                        id = "suspend",
                        result = navigation
                    )
                )
            }
            // With no enabled external invite, removal shows the standard confirm dialog. With
            // one, it shows a dialog that links out to the invite website. Any other state yields
            // null and no remove item.
            val removeDialog = when (squareAddOn) {
                is InviteState.Empty ->
                    RemoveUserDialog(
                        userName,
                        getApplicationContext().resources,
                        DialogAction.UserAction.Demote(scopeId, targetUserId)
                    )
                is InviteState.Url ->
                    buildEditCoworkersDialog(squareAddOn.url, squareAddOn.isQRCodeEnabled, getApplicationContext())
                else -> null
            }
            if (removeDialog != null) {
                items.add(
                    ListItem.Text(
                        title = getApplicationContext().getString(R.string.remove),
                        order = 8,
                        id = "remove",
                        result = removeDialog
                    )
                )
            }
        }
        // Linked accounts appear for non-bot targets when the organization has a roster domain,
        // whatever the viewer's admin status.
        if (isNotBot && org?.hasRosterDomain() == true) {
            items.add(
                ListItem.Text(
                    title = getApplicationContext().getString(R.string.home_coworkers_option_view_linked_accounts),
                    order = 8,
                    id = "linked_accounts",
                    result = DialogNavigation.Route(
                        RouteType.INTERNAL_APP_ORG_USER_LINKED_ACCOUNTS.mFormattableFormat
                            .format(scopeId, targetUserId)
                    )
                )
            )
        }
        items as List<ListItem>
    }.toLiveData()
}

/**
 * Both sources take one value, so the dialog reflects a single snapshot per call. The returned
 * LiveData only signals completion; the dialog itself goes to navigateEvents.
 */
fun CoworkerViewModel.updateAddCoworkersDialog(): LiveData<Unit> {
    // filterNonNull means a missing organization produces no dialog at all. take(1) keeps only the
    // first organization value.
    val organizationSource = organizationRepository
        .getOrganization(scopeId)
        .filterNonNull()
        .toObservable()
        .take(1)
    val squareAddOnSource = permissionFactory
        .observeAddOnInstalled(scopeId)
        .take(1)

    return Observables.combineLatest(organizationSource, squareAddOnSource) { org, hasSquareAddOn ->
        val url = org.settings?.invite?.external?.getInviteWebsiteUrl()
        // A null or empty invite URL counts as no URL.
        val hasUrl = url != null && url.isNotEmpty()
        val hasRoster = org.domains?.contains(Domain.ROSTER) == true
        // The branches are checked in priority order. Excluded people come first, then an external
        // URL, then a roster domain; otherwise the screen goes straight to the add-coworker route.
        // Example: userExceptionCount is 2 and there is no URL, so the dialog offers linking users
        // plus manual adding.
        val result = if ((org.userExceptionCount ?: 0) > 0) {
            val (text, action) = if (hasUrl) {
                // With an invite URL, the secondary action opens it. Its label depends on whether
                // the add-on is installed.
                val title = if (hasSquareAddOn) getApplicationContext().getString(R.string.home_dialog_add_coworkers_on_square)
                else getApplicationContext().getString(R.string.home_dialog_add_coworkers_on_external)
                title to DialogNavigation.Url(url ?: "")
            } else {
                getApplicationContext().getString(R.string.home_dialog_add_coworkers_manually) to DialogNavigation.Route(RouteType.INTERNAL_APP_ADD_COWORKER.mFormattableFormat.format(scopeId))
            }
            GenericConfirmDialog(
                getApplicationContext().getString(R.string.home_dialog_your_roster_is_automated),
                getApplicationContext().getString(R.string.home_dialog_new_employees_automatically_link),
                getApplicationContext().resources,
                getApplicationContext().getString(R.string.home_dialog_add_link_to_crew),
                DialogNavigation.Route(RouteType.INTERNAL_APP_LINK_USER.mFormattableFormat.format(scopeId)),
                text,
                action
            )
        } else if (hasUrl) {
            // hasSquareAddOn selects the square title in buildEditCoworkersDialog.
            buildEditCoworkersDialog(url ?: "", hasSquareAddOn, getApplicationContext())
        } else if (hasRoster) {
            GenericConfirmDialog(
                getApplicationContext().getString(R.string.home_dialog_your_roster_is_automated),
                getApplicationContext().getString(R.string.home_dialog_edit_coworkers_roster_else),
                getApplicationContext().resources,
                getApplicationContext().getString(R.string.home_dialog_add_coworkers_manually),
                DialogNavigation.Route(RouteType.INTERNAL_APP_ADD_COWORKER.mFormattableFormat.format(scopeId))
            )
        } else {
            // This branch sends no dialog, only a direct navigation to the add-coworker screen.
            DialogNavigation.Route(RouteType.INTERNAL_APP_ADD_COWORKER.mFormattableFormat.format(scopeId))
        }
        // postValue can be called off the main thread. Observers see the value after it is handed
        // to the main thread.
        navigateEvents.postValue(result)
        Unit
    }.toLiveData()
}

/**
 * Builds a confirm dialog whose continue action opens url. Only the title changes with
 * isQRCodeOnly.
 */
private fun buildEditCoworkersDialog(url: String, isQRCodeOnly: Boolean, context: Context): GenericConfirmDialog {
    val title = if (isQRCodeOnly) context.getString(R.string.home_dialog_edit_coworkers_square)
    else context.getString(R.string.home_dialog_edit_coworkers_external_website)
    return GenericConfirmDialog(
        title,
        context.getString(R.string.home_dialog_edit_coworkers_external_website_message),
        context.resources,
        context.getString(R.string.home_continue),
        DialogNavigation.Url(url)
    )
}

// A claimed external partner replaces removing the coworker with a link to the partner's website.
private fun squareAddOn(org: Organization?, isQRCodeEnabled: Boolean): InviteState {
    // A null organization, settings, invite or external config, or an invite that is not enabled,
    // gives Empty. An enabled invite without a website URL still gives Url with an empty string.
    return org?.settings?.invite?.external?.takeIf { addOn ->
        addOn.isInviteEnabled()
    }?.let { addOn ->
        InviteState.Url(addOn.getInviteWebsiteUrl() ?: "", isQRCodeEnabled)
    } ?: InviteState.Empty
}

/**
 * Returns a fixed two-item sheet for a pending invite. Nothing is observed, so it never updates
 * after creation.
 */
fun CoworkerViewModel.pendingInviteActions(
    targetUserId: String
): MutableLiveData<List<ListItem>> {
    val list: List<ListItem> = listOf(
        ListItem.Text(
            title = getApplicationContext().getString(R.string.cancel_invite),
            order = 1,
            id = "cancel_invite",
            result = DialogAction.UserAction.MakeAdmin(scopeId, targetUserId)
        ),
        ListItem.Text(
            title = getApplicationContext().getString(R.string.resend_invite),
            order = 2,
            id = "resend_invite",
            result = DialogAction.UserAction.MoveMember(scopeId, targetUserId, currentUserId)
        )
    )
    val data = MutableLiveData<List<ListItem>>()
    // The list arrives through postValue, so reading value right after this call may still return
    // null.
    data.postValue(list)
    return data
}
