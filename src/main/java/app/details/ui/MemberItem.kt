/*
 * Member row keyed by an EntityReference; status and avatar may be null, and hasOptions defaults
 * to true.
 */
package app.details.ui

import app.crew.model.EntityReference
import io.crew.android.details.base.DetailViewItemType
import io.crew.extendedui.avatar.AvatarEntity

data class MemberItem(
    val id: EntityReference,
    val name: String,
    val status: String?,
    val avatar: AvatarEntity?,
    val hasOptions: Boolean = true
) : DetailItem(
    DetailViewItemType.MEMBER
) {

    /**
     * Sorts member rows by case-sensitive name; other item kinds defer to DetailItem.
     */
    override fun compareContent(other: DetailItem): Int {
        return if (other is MemberItem) name.compareTo(other.name) else super.compareContent(other)
    }

    override fun toString() =
        "Member(id=$id, name=$name, status=$status, avatar=$avatar, hasOptions=$hasOptions)"
}
