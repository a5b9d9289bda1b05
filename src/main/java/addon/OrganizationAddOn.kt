/*
 * A Gson-mapped record of one organization's add-on installation. It carries the id, timestamps,
 * references, status, management flags, configuration maps and capabilities. Only the id and the
 * two timestamps are required, and every other field defaults to null. The id is exposed through
 * the inherited id property, and isEditable is derived from status. ManagementState names the
 * three outcomes that the managementState extension computes from canBeManaged and
 * managedByAddOnId.
 */
package addon

import app.crew.model.EntityReference
import app.crew.model.TimestampedItem
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import io.crew.android.models.addon.OrganizationAddOnStatus

/**
 * The organization's subscription to an addon.
 */
class OrganizationAddOn(
    @SerializedName("id") private val _id: String,
    @SerializedName("createdAt") private val _createdAt: Long,
    @SerializedName("updatedAt") override val updatedAt: Long,
    @SerializedName("organizationId") val organizationId: EntityReference? = null,
    @SerializedName("addOnId") val addOnId: EntityReference? = null,
    @SerializedName("status") val status: OrganizationAddOnStatus? = null,
    @SerializedName("canBeManaged") val canBeManaged: Boolean? = null,
    @SerializedName("managedByAddOnId") val managedByAddOnId: String? = null,
    @SerializedName("integrationMetaData") private val integrationMetaData:
    IntegrationMetadata? = null,
    @SerializedName("templateParameters") val templateParameters: JsonObject? = null,
    @SerializedName("clientConfiguration") var clientConfiguration: Map<String, JsonElement>? = null,
    @SerializedName("serverConfiguration") var serverConfiguration: Map<String, JsonElement>? = null,
    @SerializedName("integrationCapabilities") var integrationCapabilities:
    AddOnIntegrationCapabilities? = null,
) : TimestampedItem() {
    sealed interface ManagementState {
        object Managed : ManagementState

        class ManagedByAddOn(val addOnId: String) : ManagementState

        object Unmanaged : ManagementState
    }

    /**
     * Editable only while the status is UNINSTALLED. A null or any other status is not editable.
     */
    override fun isEditable(): Boolean = status == OrganizationAddOnStatus.UNINSTALLED
    /**
     * Exposes the private _id as the inherited id.
     */
    override val id: String get() = _id

    companion object Factory {
        fun fromJson(json: String): OrganizationAddOn {
            // Each call builds a plain Gson() with no registered type adapters. A field with no
            // JSON key stays null, even where the constructor declares a default.
            return Gson().fromJson(json, OrganizationAddOn::class.java)
        }
    }
}
