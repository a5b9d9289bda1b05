package io.crew.home.inbox

import io.crew.android.models.sqmigration.MigrationDecision
import migration2.ModalViewItem

/**
 * Square migration state
 */
data class SquareMigrationInbox(
    /**
     * Toggle for viewing inbox download card
     */
    val showDownloadModal: Boolean,
    /**
     * Toggle for viewing inbox accept ownership card
     */
    private val showOwnerModal: Boolean,
    /**
     * Data necessary for making certain Square migration choices
     */
    val decision: MigrationDecision?,
    /**
     * UI information for the inbox download card
     */
    val downloadModal: ModalViewItem?,
    /**
     * UI information for the inbox accept ownership card
     */
    val ownerModal: ModalViewItem?,
    /**
     * UI information for the activation modal
     */
    val activateModal: ModalViewItem?,
    /**
     * UI information for the inbox opt-out card
     */
    val optOutModal: ModalViewItem?
)
