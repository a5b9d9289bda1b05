/*
 * Row of type LOCATION_GROUP_MESSAGE that carries only the id of its group.
 */
package app.details.ui

import io.crew.android.details.base.DetailViewItemType

internal data class GroupMessageItem(
    val groupId: String
) : DetailItem(DetailViewItemType.LOCATION_GROUP_MESSAGE) {

    override fun toString(): String = "Message(groupId=$groupId)"
}
