package attachments

import app.crew.model.EntityReference

/**
 * Tracks the conversation that attachments of the message list screen go to. bind sets the
 * conversation (null before one is known); start marks the controller active.
 */
class AttachmentController {

    var conversationReference: EntityReference? = null
        private set

    var isStarted: Boolean = false
        private set

    fun bind(conversationReference: EntityReference?) {
        this.conversationReference = conversationReference
    }

    fun start() {
        isStarted = true
    }
}
