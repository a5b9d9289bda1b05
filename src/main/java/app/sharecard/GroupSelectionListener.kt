package app.sharecard

/**
 * Hears which group rows the coworker list shows, so the group's member count can be loaded.
 */
interface GroupSelectionListener {
    fun onGroupSelected(groupId: String)
}
