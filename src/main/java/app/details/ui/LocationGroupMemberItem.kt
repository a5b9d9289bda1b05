/*
 * Location group member row with id, name, status and avatar.
 */
package app.details.ui

import io.crew.android.details.base.DetailViewItemType
import io.crew.extendedui.avatar.AvatarEntity

internal data class LocationGroupMemberItem(
    val id: String,
    val name: String,
    val status: String,
    val avatar: AvatarEntity
) : DetailItem(DetailViewItemType.LOCATION_GROUP_MEMBER) {

    /**
     * Orders rows of this type by case-sensitive name, so "Zoe" comes before "adam"; other item
     * kinds fall back to DetailItem's comparison.
     */
    override fun compareContent(other: DetailItem): Int = when (other) {
        is LocationGroupMemberItem -> name.compareTo(other.name)
        else -> super.compareContent(other)
    }

    override fun toString(): String = "Member(id=$id, name=$name, status=$status, avatar=$avatar)"
}
