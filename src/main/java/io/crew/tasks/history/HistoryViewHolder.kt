/*
 * Binds one history row to the avatar layout, filling in the date, the text and an avatar that
 * appears only when the item carries a profile. The sealed base exposes the root view's context to
 * its subclasses, and StandardViewHolder is its only subtype here.
 */
package io.crew.tasks.history

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.databinding3.AvatarBaseBinding
import io.crew.tasks.history.HistoryViewItem.StandardItem
import com.garlelia.android.crew.R
import app.resources4.setGone
import app.resources4.setVisible

sealed class HistoryViewHolder(binding: ViewBinding) :
    RecyclerView.ViewHolder(binding.root) {

    protected val context = binding.root.context

    class StandardViewHolder(private val bindings: AvatarBaseBinding) : HistoryViewHolder(bindings) {
        fun bind(item: StandardItem) {
            with(bindings) {
                date.text = item.dateText
                text.text = item.text

                // Both branches set visibility, so a recycled view never keeps the avatar of a row
                // it showed before.
                if (item.avatarProfile != null) {
                    avatar.setVisible()
                    avatar.setProfile(
                        item.avatarProfile,
                        R.dimen.chip_avatar_text_size,
                        R.dimen.chip_avatar_text_size
                    )
                } else {
                    avatar.setGone()
                }
            }

        }
    }
}
