/*
 * Holds up to five optional PostContent modals that Gson reads from JSON, each under its own key.
 * Setters are private, so outside code only reads them, and equality, hashing and text form all
 * cover the same five fields.
 */
package app.migration

import com.google.gson.annotations.SerializedName

class MigrationModal {
    /**
     * A key missing from the JSON leaves its field null, and equals, hashCode and toString all
     * accept that.
     */
    @SerializedName("ownerMigrationModal")
    var ownerMigrationModal: PostContent? = null
        private set

    @SerializedName("downloadTeamAppMigrationModal")
    var downloadTeamAppMigrationModal: PostContent? = null
        private set

    @SerializedName("blockedModal")
    var blockedModal: PostContent? = null
        private set

    @SerializedName("activationModal")
    var activationModal: PostContent? = null
        private set

    @SerializedName("optOutModal")
    var optOutModal: PostContent? = null
        private set

    /**
     * Identity is checked first; otherwise the modals are compared in declaration order and the
     * first mismatch returns false, so two instances with all five null are equal.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            this === other ->
                true
            other is MigrationModal -> {
                when {
                    ownerMigrationModal != other.ownerMigrationModal ->
                        false
                    downloadTeamAppMigrationModal != other.downloadTeamAppMigrationModal ->
                        false
                    blockedModal != other.blockedModal ->
                        false
                    activationModal != other.activationModal ->
                        false
                    optOutModal != other.optOutModal ->
                        false
                    else ->
                        true
                }
            }
            else ->
                false
        }
    }

    // A missing modal contributes 0 to the hash.
    override fun hashCode(): Int {
        var result = ownerMigrationModal?.hashCode() ?: 0
        result = 31 * result + (downloadTeamAppMigrationModal?.hashCode() ?: 0)
        result = 31 * result + (blockedModal?.hashCode() ?: 0)
        result = 31 * result + (activationModal?.hashCode() ?: 0)
        // With only optOutModal set to a hash of h, each earlier step gives 31 * 0 + 0 = 0, so the
        // result is h.
        result = 31 * result + (optOutModal?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MigrationModal(ownerMigrationModal=$ownerMigrationModal, downloadTeamAppMigrationModal=$downloadTeamAppMigrationModal, blockedModal=$blockedModal, activationModal=$activationModal, optOutModal=$optOutModal)"
    }
}
