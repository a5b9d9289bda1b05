/*
 * Converts a migration modal into its storage entry, turning each of its five contents into a
 * title and body pair.
 */
package upload

import app.database.entities.MigrationModalEntry
import app.database.entities.ModalDataEntry
import app.migration.MigrationModal
import app.migration.PostContent

/**
 * A missing modal content is stored with neither title nor body.
 */
fun PostContent?.toRange() = ModalDataEntry(this?.title, this?.body)

/**
 * Named arguments tie each content to its own field, whatever the constructor's parameter order.
 */
fun MigrationModal.toSettings(): MigrationModalEntry {
  return MigrationModalEntry(
    ownerMigrationModal = ownerMigrationModal.toRange(),
    downloadTeamAppMigrationModal = downloadTeamAppMigrationModal.toRange(),
    blockedModal = blockedModal.toRange(),
    activationModal = activationModal.toRange(),
    optOutModal = optOutModal.toRange()
  )
}
