/*
 * Gson-filled description of one add-on action. It has read-only getters and value semantics over
 * all five fields, so two actions parsed from the same JSON compare equal.
 */
package addon

import com.google.gson.annotations.SerializedName
import io.crew.android.models.addon.ActionDestinationType

class AddOnAction {
    @SerializedName("displayName")
    private var displayName: String? = null

    @SerializedName("badgePublicId")
    private var badgePublicId: String? = null

    @SerializedName("link")
    private var link: String? = null

    @SerializedName("destination")
    private var destination: ActionDestinationType? = null

    @SerializedName("actionName")
    private var actionName: String? = null

    fun getActionName(): String? = actionName

    fun getBadgePublicId(): String? = badgePublicId

    fun getDestination(): ActionDestinationType? = destination

    fun getDisplayName(): String? = displayName

    fun getLink(): String? = link

    /**
     * Compares the same five fields that hashCode combines, so equal actions always share a hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddOnAction) return false

        if (displayName != other.displayName) return false
        if (badgePublicId != other.badgePublicId) return false
        if (link != other.link) return false
        if (destination != other.destination) return false
        if (actionName != other.actionName) return false

        return true
    }

    override fun hashCode(): Int {
        // The nullable hashCode extension gives 0 for null, so an action with every field null
        // hashes to 0. With only displayName set to "a" (hash 97), the four later steps multiply
        // by 31, giving 97·31⁴ = 89,581,537.
        var result = displayName.hashCode()
        result = 31 * result + badgePublicId.hashCode()
        result = 31 * result + link.hashCode()
        result = 31 * result + destination.hashCode()
        result = 31 * result + actionName.hashCode()
        return result
    }

    override fun toString(): String =
        "AddOnAction(" +
            "displayName=$displayName, " +
            "badgePublicId=$badgePublicId, " +
            "link=$link, " +
            "destination=$destination, " +
            "actionName=$actionName)"
}
