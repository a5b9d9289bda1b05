package app.details

import app.crew.model.EntityReference

/**
 * What the rows of a member detail list ask their screen to do. DetailAdapter calls these from
 * its rows' clicks; MemberDetailFragment implements them.
 */
interface Navigator {

    /**
     * The add-coworkers row: parentReference is the screen's own entity.
     */
    fun observeEntityState(parentReference: EntityReference)

    /**
     * The options button of a member row.
     */
    fun showEntityActions(entityReference: EntityReference)

    /**
     * A member row itself.
     */
    fun openEntityPage(entityReference: EntityReference)

    /**
     * The mute row.
     */
    fun showMemberOptions()

    /**
     * The message button of the group header.
     */
    fun openNewGroupChat(groupId: String)
}
