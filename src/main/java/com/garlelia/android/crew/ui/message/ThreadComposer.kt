package com.garlelia.android.crew.ui.message

import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import app.addons.ComposerController
import app.member.Member
import io.crew.android.models.message.Message
import welravel.RecipientsController

/**
 * The thread's composer: a text input and a send button in the screen's compose container. Send
 * hands the typed text to the listener (the controller's onSendMessage) as a new message.
 */
class ThreadComposer(container: ViewGroup) : ComposerController {
    val input = EditText(container.context)
    val sendButton = Button(container.context).apply { setText(android.R.string.ok) }
    private var listener: ComposerController.Listener? = null
    private var recipients: Collection<Member> = emptyList()

    init {
        container.addView(LinearLayout(container.context).apply {
            addView(input, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(sendButton)
        })
        sendButton.setOnClickListener {
            val text = input.text.toString()
            if (text.isNotBlank()) listener?.onSendMessage(Message().also { it.text = text })
        }
    }

    override fun clear() = input.setText("")

    override fun setRecipients(recipients: Collection<Member>) { this.recipients = recipients }

    override fun setListener(listener: ComposerController.Listener?) { this.listener = listener }

    /** The recipients picked for a new message; a thread already has its members. */
    class Recipients : RecipientsController {
        private var picked: Collection<Member> = emptyList()
        override fun setParentReference(parentReference: app.crew.model.EntityReference?) {}
        override fun reset() { picked = emptyList() }
        override fun currentRecipients(): Collection<Member> = picked
    }
}
