/*
 * Binds one at-mention suggestion row: it shows the user's full name, or empty text, and the
 * avatar, and on tap posts an AddAtMentionUserEvent for that user on the shared event bus.
 */
package com.garlelia.android.crew.ui.message

import androidx.recyclerview.widget.RecyclerView
import com.garlelia.android.crew.R
import app.chat.composer.AddAtMentionUserEvent
import app.chat.composer.AtMentionUserViewItem
import app.databinding.AtMentionBaseBinding
import app.events3.EventBusHolder
import app.model.fullNameOrEmpty
import app.model.toSummary

internal class AtMentionViewHolder(
    private val bindings: AtMentionBaseBinding
) : RecyclerView.ViewHolder(bindings.root) {

    fun bind(atMentionUserViewItem: AtMentionUserViewItem) {
        bindings.titleView.text = atMentionUserViewItem.user.fullNameOrEmpty

        bindings.avatarImage.setProfile(
            atMentionUserViewItem.user.toSummary(),
            R.dimen.medium_icon_font_size,
            R.dimen.large_avatar_text_size
        )

        // The listener captures the item given to this bind, so a recycled row posts the user it
        // was last bound to.
        bindings.root.setOnClickListener {
            EventBusHolder.getBus().post(AddAtMentionUserEvent(atMentionUserViewItem.user))
        }
    }
}
