/*
 * Detail row of type LOCATION_GROUP_GROUP_MEMBER carrying a group's id, name and avatar; it does
 * not override compareContent.
 */
package app.details.ui

import io.crew.android.details.base.DetailViewItemType
import io.crew.extendedui.avatar.AvatarEntity

internal data class GroupItem(
    val id: String,
    val name: String,
    val avatar: AvatarEntity
) : DetailItem(DetailViewItemType.LOCATION_GROUP_GROUP_MEMBER) {

    override fun toString(): String = "Group(id=$id, name=$name, avatar=$avatar)"
}
