package com.garlelia.android.crew.membershipdetails.common

import com.garlelia.android.crew.objects.ConnectedUser
import helpcontent.HelpContentLoader
import io.crew.android.models.core.MaintenanceBehavior

/**
 * What a membership details screen shows or is asked to do next. The adapter view model and the
 * fragment share one LiveData of these: the view model publishes what it worked out, the fragment
 * posts what the user entered in its dialogs.
 */
sealed class MembershipDetailsState {

    /** The conversation's name; pending is true while it differs from the stored name. */
    data class ConversationName(val name: String, val pending: Boolean) : MembershipDetailsState()

    /** A name the user entered that is not yet saved. */
    data class SetPendingNameUpdate(val name: String?) : MembershipDetailsState()

    /** The conversation header's details. */
    data class ConversationDetails(
        val conversationId: String,
        val name: String?,
        val isOrgAdmin: Boolean,
        val onlyAdminsCanInvite: Boolean,
        val maintenanceBehaviors: List<MaintenanceBehavior>?,
        val isMuted: Boolean
    ) : MembershipDetailsState()

    /** A member row's details. */
    data class MemberDetails(
        val connectedUser: ConnectedUser?,
        val description: String?,
        val isOrgAdmin: Boolean,
        val onlyAdminsCanInvite: Boolean,
        val maintenanceBehaviors: List<MaintenanceBehavior>?
    ) : MembershipDetailsState()

    /** Whether the invite row is shown. */
    data class InviteVisibility(val visible: Boolean) : MembershipDetailsState()

    /** Whether the user may manage the conversation or group; the options menu follows it. */
    data class SetCanManageUpdate(val canManage: Boolean) : MembershipDetailsState()

    /** What may be done to the memberships; the options menu follows it. */
    data class SetMaintenanceBehaviorsUpdate(val behaviors: List<MaintenanceBehavior>) : MembershipDetailsState()

    /** The group's name, as stored. */
    data class SetGroupNameUpdate(val name: String?) : MembershipDetailsState()

    /** A new name for the conversation, entered in the rename dialog. */
    data class RenameUpdate(val name: String) : MembershipDetailsState()

    /** A new name for the group, entered in the rename dialog. */
    data class RenameGroupUpdate(val name: String) : MembershipDetailsState()

    /** Export the conversation to this e-mail address. */
    data class ExportUpdate(val destination: String) : MembershipDetailsState()

    /** The help task to show for this conversation. */
    data class HelpTask(val task: HelpContentLoader.HelpContent) : MembershipDetailsState()

    /** Shows the options sheet of a conversation member entry. */
    data class ShowBottomSheetUpdate(val item: HelpContentLoader.HelpContent) : MembershipDetailsState()

    /** Shows the options sheet of another member's row. */
    data class ShowMemberSheetUpdate(
        val itemId: String,
        val name: String?,
        val canManageMember: Boolean,
        val canManageOwner: Boolean,
        val maintenanceBehaviors: List<MaintenanceBehavior>?,
        val canContact: Boolean
    ) : MembershipDetailsState()

    /** Shows the options sheet of the user's own row. */
    data class ShowSelfMemberSheetUpdate(
        val itemId: String,
        val name: String?,
        val canManageMember: Boolean,
        val canManageOwner: Boolean,
        val maintenanceBehaviors: List<MaintenanceBehavior>?
    ) : MembershipDetailsState()

    /** Shows the mute period dialog. */
    object ShowMuteDialogUpdate : MembershipDetailsState()

    /** The screen is done (left, deleted or access lost) and closes. */
    object FinishUpdate : MembershipDetailsState()
}
