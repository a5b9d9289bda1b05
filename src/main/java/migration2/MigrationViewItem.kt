/*
 * Holds display state for migration modals: flags pick which modals to show, and nullable items
 * supply their text. The private user ids are still part of the generated equals, hashCode and
 * toString.
 */
package migration2

data class MigrationViewItem(
    private val currentUserId: String?,
    private val ownerUserId: String?,
    val showOwnerMigrationModal: Boolean,
    val showDownloadModal: Boolean,
    val showBlockedModal: Boolean,
    val ownerMigrationModal: ModalViewItem?,
    val downloadTeamAppMigrationModal: ModalViewItem?,
    val blockedModal: ModalViewItem?,
    val activationModal: ModalViewItem?,
    val optOutModal: ModalViewItem?
)
