/*
 * Shows a row of four topic buttons. Each button sends one fixed QuickMessageTopic to the list
 * listener when tapped. The item's own data is not read.
 */
package app.message.viewholder

import android.view.View
import android.widget.Button
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.message.MessageListItemListener
import com.garlelia.android.crew.ui.message.MessageListViewItem
import com.garlelia.android.crew.ui.message.MessageViewHolder
import com.garlelia.android.crew.ui.message.viewholders.QuickMessageViewHolder

class QuickTopicViewHolder(private val view: View) : MessageViewHolder(view) {
    override fun bind(viewItem: MessageListViewItem, listener: MessageListItemListener) {
        // The buttons are looked up on every bind, and their click listeners are replaced each
        // time. Taps therefore reach the listener passed to the most recent bind.
        val movies: Button = view.findViewById(R.id.movies_tv_button)
        val music: Button = view.findViewById(R.id.music_button)
        val sports: Button = view.findViewById(R.id.sports_button)
        val food: Button = view.findViewById(R.id.food_button)
        movies.setOnClickListener { listener.onQuickMessageSelected(QuickMessageViewHolder.QuickMessageTopic.MOVIES_TV) }
        music.setOnClickListener { listener.onQuickMessageSelected(QuickMessageViewHolder.QuickMessageTopic.MUSIC) }
        sports.setOnClickListener { listener.onQuickMessageSelected(QuickMessageViewHolder.QuickMessageTopic.SPORTS) }
        food.setOnClickListener { listener.onQuickMessageSelected(QuickMessageViewHolder.QuickMessageTopic.FOOD) }
    }
}
