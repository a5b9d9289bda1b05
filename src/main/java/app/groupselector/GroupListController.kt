package app.groupselector

/**
 * The list behind the group selector: the adapter reads its items and count here and reports the
 * tapped group back.
 */
interface GroupListController {
    fun onGroupSelected(item: GroupSelectorItem)

    fun get(position: Int): GroupSelectorItem

    val itemCount: Int
}
