/*
 * Group header row model; parentName may be null, and id is what a message click passes back.
 */
package app.details.ui

import io.crew.android.details.base.DetailViewItemType

data class GroupHeaderItem(
    val name: String,
    val parentName: String?,
    val id: String
) : DetailItem(
    DetailViewItemType.GROUP_HEADER
) {

    override fun toString() = "GroupHeader(name=$name, parentName=$parentName, id=$id)"
}
