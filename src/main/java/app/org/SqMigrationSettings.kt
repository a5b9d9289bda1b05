package app.org

import io.crew.android.models.sqmigration.MigrationDecision
import u9.c_2

/**
 * The decision property is annotated "userDecision", unlike the others, whose annotation matches
 * the property name.
 */
data class SqMigrationSettings(
    @c_2("ownerUserId")
    val ownerUserId: String? = null,
    @c_2("showOwnerMigrationModal")
    val showOwnerMigrationModal: Boolean? = null,
    @c_2("showDownloadTeamAppMigrationModalAfter")
    val showDownloadTeamAppMigrationModalAfter: Long? = null,
    @c_2("showBlockedModalAfter")
    val showBlockedModalAfter: Long? = null,
    @c_2("userDecision")
    val decision: MigrationDecision? = null
)
