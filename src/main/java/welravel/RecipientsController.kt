package welravel

import app.crew.model.EntityReference
import app.member.Member

/**
 * Keeps the recipients picked for the message being composed, within the parent (organization,
 * location or group) that the conversation belongs to.
 */
interface RecipientsController {
    /** The parent whose members can be picked; null when there is none. */
    fun setParentReference(parentReference: EntityReference?)

    /** Drops every picked recipient. */
    fun reset()

    fun currentRecipients(): Collection<Member>
}
