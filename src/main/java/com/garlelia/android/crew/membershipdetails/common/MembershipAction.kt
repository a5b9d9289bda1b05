package com.garlelia.android.crew.membershipdetails.common

import com.garlelia.android.crew.objects.ConnectedUser

/**
 * What the user asks for on a membership details screen (conversation or group details). The
 * fragment and the list rows post these to one LiveData; the fragment handles the ones that open
 * screens or dialogs, the adapter view model the ones that change data.
 */
sealed class MembershipAction {

    /** Opens the profile of the member on a row. */
    data class OpenProfileAction(val memberId: String?) : MembershipAction()

    /** Opens a direct message thread with the member on a row. */
    data class OpenMessageThreadAction(val memberId: String?) : MembershipAction()

    /** Opens the details of the group on a row. */
    data class OpenGroupDetailsAction(val groupId: String) : MembershipAction()

    /** A tap on another member's row: asks for that member's options sheet. */
    data class ShowMemberOptions(val memberId: String, val memberName: String?) : MembershipAction()

    /** A tap on the user's own row: asks for the user's own options sheet. */
    data class ShowSelfOptions(val memberId: String, val memberName: String?) : MembershipAction()

    /** The add-members row. */
    object AddMembersAction : MembershipAction()

    /** The add-people (invite) row. */
    object AddPeopleAction : MembershipAction()

    /** The header's rename button. */
    object StartRenameAction : MembershipAction()

    /** The conversation header changed; its details are published again. */
    data class ConversationUpdate(val conversationId: String, val name: String?) : MembershipAction()

    /** A member row changed; the member's details are published again. */
    data class MemberUpdate(val connectedUser: ConnectedUser?, val description: String?) : MembershipAction()

    /** The clear-history menu item: asks for confirmation. */
    object ShowClearAction : MembershipAction()

    /** Clearing the history was confirmed. */
    object ClearConfirmAction : MembershipAction()

    /** The leave menu item: asks for confirmation. */
    object ShowLeaveAction : MembershipAction()

    /** Leaving the conversation was confirmed. */
    object LeaveConfirmAction : MembershipAction()

    /** The help menu item: loads the help content. */
    object ShowHelpAction : MembershipAction()

    /** The mute row while muted: ends the mute. */
    object CancelMute : MembershipAction()

    /** A mute period was picked; menuId is the id of the picked radio button. */
    data class MuteAction(val menuId: Int) : MembershipAction()

    /** Removes a user member; on the user's own row the user leaves. */
    data class RemoveMemberAction(val userId: String, val name: String?) : MembershipAction()

    /** Removes a group member (a group row) from the conversation or group. */
    data class RemoveSubgroup(val groupId: String, val name: String?) : MembershipAction()

    /** The rename menu item of a group. */
    data class RequestRenameAction(val groupId: String) : MembershipAction()

    /** The delete menu item of a group: asks for confirmation. */
    data class RequestDeleteAction(val groupId: String) : MembershipAction()

    /** Deleting the group was confirmed. */
    data class ConfirmDeleteAction(val groupId: String) : MembershipAction()
}
