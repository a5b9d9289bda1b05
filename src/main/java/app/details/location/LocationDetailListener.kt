package app.details.location

/**
 * Clicks on the rows of a location detail list. LocationAdapter calls these; each location detail
 * screen supplies its own implementation, leaving the rows it doesn't act on as no-ops.
 */
interface LocationDetailListener {

    /**
     * The title row.
     */
    fun onTitleClick()

    /**
     * The address row.
     */
    fun onAddressClick()

    /**
     * The radius row.
     */
    fun onRadiusClick()

    /**
     * The group message row, for the group it names.
     */
    fun onMessageClick(groupId: String)

    /**
     * The mute row.
     */
    fun onMuteClick()

    /**
     * A member row itself.
     */
    fun onMemberClick(userId: String)

    /**
     * The options button of a member row.
     */
    fun onMemberRemove(userId: String)

    /**
     * A group row.
     */
    fun onGroupClick(groupId: String)
}
