package app.addons

import app.member.Member
import io.crew.android.models.message.Message

/**
 * The message composer as the list screen drives it: the recipients a new message goes to, clearing
 * what was typed, and the listener told when a message is sent.
 */
interface ComposerController {

    fun interface Listener {
        fun onSendMessage(message: Message)
    }

    fun clear()

    fun setRecipients(recipients: Collection<Member>)

    fun setListener(listener: Listener?)
}
