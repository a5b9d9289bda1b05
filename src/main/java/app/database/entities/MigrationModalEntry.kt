/*
 * Single-table record of five titled modal texts, each a ModalDataEntry, with Gson names matching
 * the property names.
 */
package app.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "modal_migration")
data class MigrationModalEntry(

    @SerializedName("id") @PrimaryKey val id: String = "migration_modal_id",
    @SerializedName("ownerMigrationModal") val ownerMigrationModal: ModalDataEntry,
    @SerializedName("downloadTeamAppMigrationModal") val downloadTeamAppMigrationModal: ModalDataEntry,
    @SerializedName("blockedModal") val blockedModal: ModalDataEntry,
    @SerializedName("activationModal") val activationModal: ModalDataEntry,
    @SerializedName("optOutModal") val optOutModal: ModalDataEntry,
)
