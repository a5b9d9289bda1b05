/*
 * Commands the inbox screen sends out: archive toggles, team app migration and download modals,
 * and filter choices.
 */
package io.crew.home.inbox

import migration2.ModalViewItem

sealed class InboxCommand {

    class ItemArchiveToggle(val itemId: String, val archived: Boolean) : InboxCommand()

    data class TeamAppMigration(
        val ownerMigrationModal: ModalViewItem?,
        val activateModal: ModalViewItem?,
        val optOutModal: ModalViewItem?,
        val downloadModal : ModalViewItem?,
        val showOptOutButton : Boolean
    ) : InboxCommand()

    data class DownloadTeamApp(
        val downloadModalViewItem: ModalViewItem?
    ) : InboxCommand()

    /**
     * Each filter object carries its InboxFilter, so a handler can read filter from the base class
     * without matching every object.
     */
    sealed class FilterSelection(val filter: InboxFilter) : InboxCommand() {
        object AllMessagesFilter : FilterSelection(InboxFilter.ALL_MESSAGES)
        object UnreadMessagesFilter : FilterSelection(InboxFilter.UNREAD_MESSAGES)
        object AddOnsFilter : FilterSelection(InboxFilter.ADD_ONS)
    }

}
