/*
 * Holds an optional addressableGroupCreateRequiresAdmin flag; GroupsBody nests it under the
 * "groups" key as the outer JSON.
 */
package app.api

import com.google.gson.annotations.SerializedName

class GroupsSettingsBody(
    @SerializedName("addressableGroupCreateRequiresAdmin") private val addressableGroupCreateRequiresAdmin: Boolean? = null,
) {

    class GroupsBody(
        @SerializedName("groups") private val groups: GroupsSettingsBody,
    )

}
