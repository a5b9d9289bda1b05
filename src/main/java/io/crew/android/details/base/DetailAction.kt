package io.crew.android.details.base

import location.LocationRecord

/**
 * What a detail screen (member, group, conversation, location) is asked to do: the sheets and
 * dialogs post these into the screen's action results, and the fragment handles each kind. The
 * ApiAction kinds go to the server through the detail view model.
 */
sealed class DetailAction {

    /**
     * With no phone (no single shared organization) the screen offers the VoIP organizations in a
     * sheet; otherwise it opens the call route.
     */
    data class Call(val name: String, val phone: String?) : DetailAction()

    data class MessageUser(val userId: String, val chatId: String?) : DetailAction()

    data class MessageGroup(val groupId: String, val organizationId: String?) : DetailAction()

    data class ViewProfile(val userId: String) : DetailAction()

    data class ViewGroupDetails(val groupId: String) : DetailAction()

    data class NudgeUser(val userName: String, val apiAction: ApiAction.UserApiAction.NudgeOrganization) : DetailAction()

    data class RenameGroup(val groupId: String, val groupName: String) : DetailAction()

    data class ExportAction(val conversationId: String) : DetailAction()

    data class LeaveConversation(val api: ApiAction.ConversationApiAction.RemoveConversationUser) : DetailAction()

    /** Closes the detail screen. */
    object Empty : DetailAction()

    /** Posted after an API action succeeded; nothing more to do. */
    object Noop : DetailAction()

    /** A router link opened inside the app. */
    data class OpenLocation(val location: String) : DetailAction()

    /** A URI handed to whatever app views it. */
    data class BrowserLocation(val location: String) : DetailAction()

    data class Snack(val text: String) : DetailAction()

    data class Mute(val entityId: String, val duration: MuteDuration) : DetailAction() {
        /** One mute option per constant, offered in this order. */
        enum class MuteDuration {
            FIFTEEN_MINUTES,
            ONE_HOUR,
            UNTIL_MORNING,
            UNTIL_CANCELLED,
            UNMUTE
        }
    }

    sealed class ApiAction : DetailAction() {

        sealed class ConversationApiAction : ApiAction() {
            /** since is the mute length the server is given. */
            data class MuteConversationUser(val conversationId: String, val userId: String, val since: Long) : ConversationApiAction()

            data class ClearHistory(val conversationId: String) : ConversationApiAction()

            data class ExportConversationEmail(val conversationId: String, val email: String) : ConversationApiAction()

            data class RemoveConversationUser(val conversationId: String, val userId: String) : ConversationApiAction()
        }

        sealed class GroupApiAction : ApiAction() {
            data class RemoveGroupUser(val groupId: String, val userId: String) : GroupApiAction()

            data class RemoveGroup(val groupId: String, val locationId: String) : GroupApiAction()

            data class DeleteGroup(val groupId: String) : GroupApiAction()

            data class RenameGroupName(val groupId: String, val name: String) : GroupApiAction()
        }

        sealed class LocationApiAction : ApiAction() {
            data class UpdateLocation(val locationId: String, val location: LocationRecord) : LocationApiAction()

            data class UpdateRadius(val locationId: String, val radius: Int) : LocationApiAction()
        }

        sealed class UserApiAction : ApiAction() {
            data class NudgeOrganization(val organizationId: String?, val userId: String) : UserApiAction()
        }
    }
}
