package com.garlelia.android.crew.membershipdetails.conversationdetails

import conversation.Conversation
import io.crew.android.models.core.MaintenanceBehavior

/**
 * The conversation details adapter view model's own screen state (its getScreenLiveData): what it
 * loaded and worked out, apart from the states it shares with the fragment.
 */
sealed class ConversationDetailsState {

    /** The conversation as last stored. */
    data class ConversationLoaded(val conversation: Conversation) : ConversationDetailsState()

    /** The conversation is gone or the user may no longer see it: the screen closes. */
    object Exit : ConversationDetailsState()

    /** The flags the later detail publications carry. */
    data class Permissions(
        val isOrgAdmin: Boolean,
        val onlyAdminsCanInvite: Boolean
    ) : ConversationDetailsState()

    /** What may be done to the conversation's memberships. */
    data class Behaviors(val behaviors: List<MaintenanceBehavior>) : ConversationDetailsState()
}
