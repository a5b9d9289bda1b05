/*
 * Binds the two kinds of multi-day time-off list rows to their view bindings. The header holder
 * copies the title, status and date text and tints the colour bar with the fixed time-off colour.
 * The member holder shows name, status and avatar, and reports the row's calendar item id when
 * tapped. Being sealed, the adapter can pick the holder by subtype.
 */
package io.crew.calendar.multidaytimeoff

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.avatar.bindAvatar
import app.databinding4.MultidayHeaderBinding
import app.databinding4.MultidayMemberBinding
import com.garlelia.android.crew.R

sealed class ItemViewHolder(open val bindings: ViewBinding) : RecyclerView.ViewHolder(bindings.root) {
    class HeaderViewHolder(override val bindings: MultidayHeaderBinding) : ItemViewHolder(bindings) {
        fun bind(viewItem: ListItem.Header) {
            with(bindings){
                titleTime.text=viewItem.title
                status.text=viewItem.status
                titleDate.text=viewItem.dateText
                colorBar.imageTintList= ColorStateList.valueOf(ContextCompat.getColor(root.context,
                    R.color.timeoff))
            }

        }
    }

    class MemberViewHolder(override val bindings: MultidayMemberBinding) : ItemViewHolder(bindings) {
        fun bind(
            viewItem: ListItem.Member,
            onClick: (calendarItemId: String) -> Unit
        ) {
            with(bindings){
                nameView.text=viewItem.name
                statusView.text=viewItem.status
                avatarView.bindAvatar(viewItem.avatar)
            }
            // The listener is replaced on every bind, so a recycled row reports the id of the item
            // it now shows.
            bindings.root.setOnClickListener {
                onClick(viewItem.calendarItemId)
            }
        }
    }
}
