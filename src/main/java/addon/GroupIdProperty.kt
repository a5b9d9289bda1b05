/*
 * A property whose server configuration entry, named by otherGroupsPropertyName, holds a JSON
 * array of group id strings. getOtherGroupIds reads that array from an OrganizationAddOn. A
 * missing add-on, configuration, name or entry yields an empty list, and reading stops quietly at
 * the first malformed element.
 */
package addon

import android.text.TextUtils
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import java.util.LinkedList

class GroupIdProperty(
        @SerializedName("otherGroupsPropertyName")
        private val otherGroupsPropertyName: String,
        @SerializedName("defaultGroupIdValue")
        val defaultGroupIdValue: String?,
) : AddOnProperty() {

    fun getOtherGroupIds(addOn: OrganizationAddOn?): List<String> {
        val hasOtherGroupsPropertyName = !TextUtils.isEmpty(otherGroupsPropertyName)

        // Without a server configuration or a configuration property name
        // for the other groups we cannot proceed.
        if (addOn?.serverConfiguration == null || !hasOtherGroupsPropertyName) {
            return emptyList()
        }

        val otherGroupsIdList = LinkedList<String>()

        try {
            val serverConfiguration = addOn.serverConfiguration
            // An absent entry leaves the list empty; a value that is not an array throws in
            // asJsonArray, which the catch below swallows.
            val otherGroupIdsElement: JsonElement? = serverConfiguration?.get(otherGroupsPropertyName)
            if (otherGroupIdsElement != null) {
                val otherGroupIds = otherGroupIdsElement.asJsonArray
                if (otherGroupIds != null) {
                    // Example: ["a", {}, "b"] returns [a], because the object element throws in
                    // asString and the loop is abandoned.
                    for (i in 0 until otherGroupIds.size()) {
                        val groupId = otherGroupIds[i].asString
                        otherGroupsIdList.add(groupId)
                    }
                }
            }
        } catch (e: Exception) {
            // Malformed values are ignored; the ids read so far are returned.
        }

        return otherGroupsIdList
    }

}
