/*
 * Holds migration settings keyed by SerializedName; every field defaults to null.
 */
package app.org

import io.crew.android.models.sqmigration.MigrationDecision
import com.google.gson.annotations.SerializedName

/**
 * The JSON key userDecision is exposed as decision. The two ...After values are Longs whose unit
 * this class does not set.
 */
data class SqMigrationSettings(
    @SerializedName("ownerUserId")
    val ownerUserId: String? = null,
    @SerializedName("showOwnerMigrationModal")
    val showOwnerMigrationModal: Boolean? = null,
    @SerializedName("showDownloadTeamAppMigrationModalAfter")
    val showDownloadTeamAppMigrationModalAfter: Long? = null,
    @SerializedName("showBlockedModalAfter")
    val showBlockedModalAfter: Long? = null,
    @SerializedName("userDecision")
    val decision: MigrationDecision? = null
)
