/*
 * Combines an optional cached migration modal entry with an organization into a MigrationViewItem.
 * Time thresholds from the organization's migration settings are checked against the wall clock.
 * The owner flag needs the current user to be the settings' owner and the owner modal switched on.
 * Every modal comes from the entry through ModalMapper.
 */
package io.crew.home.home

import com.google.common.base.Optional
import app.database.entities.MigrationModalEntry
import io.reactivex.functions.BiFunction
import migration2.MigrationViewItem
import migration.ModalMapper
import app.org.Organization

/**
 * Builds the migration view state from the cached modal entry and the organization's migration
 * settings. Missing settings leave every flag false.
 */
class HomeStateCombiner(private val model: HomeViewModel): BiFunction<Optional<MigrationModalEntry>, Organization, MigrationViewItem> {
    /**
     * The clock is read on each call, so the expiry flags reflect the moment a combination fires,
     * not when the settings last changed.
     */
    override fun apply(t1: Optional<MigrationModalEntry>, organization: Organization): MigrationViewItem {
        val settings = organization.settings
        val migrationSettings = settings?.sqMigration
        val showBlockedModalAfter: Long? = migrationSettings?.showBlockedModalAfter
        val showDownloadTeamAppMigrationModalAfter: Long? = migrationSettings?.showDownloadTeamAppMigrationModalAfter
        val showOwnerMigrationModal: Boolean? = migrationSettings?.showOwnerMigrationModal
        val migrationModalEntry: MigrationModalEntry? = t1.orNull()
        // Expired once the current epoch time in milliseconds reaches the threshold: a threshold
        // of 1000 counts as expired at 1000 but not at 999. A null threshold never expires.
        val isDelayedBlockExpired: Boolean = showBlockedModalAfter != null && System.currentTimeMillis() >= showBlockedModalAfter
        val isDelayedTeamAppExpired: Boolean = showDownloadTeamAppMigrationModalAfter != null && System.currentTimeMillis() >= showDownloadTeamAppMigrationModalAfter
        // The first five arguments are positional: user id, owner id, owner-modal flag, team-app
        // expiry, block expiry. Swapping the two expiry booleans would still compile but would
        // swap their meaning. A missing entry hands ModalMapper a null for every modal.
        return MigrationViewItem(
            model.currentUserId,
            migrationSettings?.ownerUserId,
            migrationSettings != null && migrationSettings.ownerUserId == model.currentUserId && showOwnerMigrationModal == true,
            isDelayedTeamAppExpired,
            isDelayedBlockExpired,
            ownerMigrationModal = ModalMapper.toModal(migrationModalEntry?.ownerMigrationModal),
            downloadTeamAppMigrationModal = ModalMapper.toModal(migrationModalEntry?.downloadTeamAppMigrationModal),
            blockedModal = ModalMapper.toModal(migrationModalEntry?.blockedModal),
            activationModal = ModalMapper.toModal(migrationModalEntry?.activationModal),
            optOutModal = ModalMapper.toModal(migrationModalEntry?.optOutModal)
        )
    }
}
