package app.group

import com.google.gson.annotations.SerializedName
import app.crew.model.EntityReference
import app.crew.model.TimestampedItem
import io.crew.android.models.core.StatusEnum

/**
 * A group.
 */
class Group : TimestampedItem() {

    /**
     * The ID of the group.
     */
    override val id: String get() = groupId.orEmpty()

    /**
     * Gson fills this private field from the JSON key "id", and the overridden id getter reads it
     * back.
     */
    @SerializedName("id") private val groupId: String? = null

    /**
     * The time the group was created.
     */
    @SerializedName("createdAt")
    private val createdAt: Long = 0L

    /**
     * The time the group was last updated.
     */
    @SerializedName("updatedAt")
    override val updatedAt: Long = 0L

    /**
     * The status of the group.
     */
    @SerializedName("status")
    private val status: StatusEnum? = null

    /**
     * The name of the group.
     */
    @SerializedName("name")
    val name: String? = null

    /**
     * A reference to the group's parent.
     */
    @SerializedName("parentId")
    val parentId: EntityReference? = null

    /**
     * The creator of the group.
     */
    @SerializedName("creatorId") private val creatorId: EntityReference? = null

    /**
     * The style of the group.
     */
    @SerializedName("style") private val style: GroupStyle? = null

    /**
     * Null means the JSON gave no value, which is not the same as false.
     */
    @SerializedName("canAddToOtherGroups")
    val canAddToOtherGroups: Boolean? = null

    @SerializedName("locationId")
    val locationId: EntityReference? = null

    @SerializedName("maintenance")
    val maintenance: GroupMaintenance? = null

    @SerializedName("commandCenterLink")
    val commandCenterLink: String? = null

    // True when the group is inactive.
    override fun isEditable(): Boolean {
        // Any other status, including a null status, makes this return false.
        return status == StatusEnum.INACTIVE
    }

    val hasLocation: Boolean get() = locationId != null

    /**
     * An empty companion still lets extensions be declared on Group.Companion.
     */
    companion object
}
