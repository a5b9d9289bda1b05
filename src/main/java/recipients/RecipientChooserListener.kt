/*
 * Declares what a recipient chooser hands back to its screen: a chosen conversation, announcement,
 * support or everyone conversation, a preflight, a dismissal, and changes to the picked
 * recipients.
 */
package recipients

import conversation.ConversationPreflight

/**
 * What the recipient chooser reports back to the screen that opened it.
 */
interface RecipientChooserListener {
    fun onDismissed()

    fun onConversationChosen(conversationId: String, isNew: Boolean)

    fun onAnnouncementChosen(conversationId: String?)

    fun onPreflight(preflight: ConversationPreflight)

    fun onCrewSupportChosen(conversationId: String?, crewSupportUserId: String)

    fun onSpecialConversationIds(announcementConversationId: String?, crewSupportConversationId: String?)

    fun onEveryoneChosen(conversationId: String?)

    fun isSelecting(): Boolean

    fun onAddToEveryone()

    fun onSelectionCleared()

    /**
     * RecipientChooser.setListener calls this at once when it starts with recipients already
     * picked.
     */
    fun onSelectionChanged()
}
