/*
 * Shows the history entries of one calendar item in a RecyclerView. The adapter owns a
 * CalendarItemActionList, which fetches the entries and keeps them in a sorted list built with a
 * callback that receives this adapter. Positions, counts and ids are all read from that list.
 * Callers start it with loadForCalendarItem and end it with stop. HistoryViewHolder turns each
 * entry into an avatar, a title with a gray time stamp and an optional icon.
 */
package app.adapters

import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.image.GlideImageLoader
import logging.LoggerProvider
import app.model.toSummary
import app.util3.DateTimeHelper
import com.garlelia.android.crew.R
import io.crew.extendedui.avatar.AvatarImageView
import app.addons.IndexedSortedList
import app.addons.SortedItemCallback

class CalendarItemActionAdapter : RecyclerView.Adapter<CalendarItemActionAdapter.HistoryViewHolder>() {

    companion object {
        private const val TAG = "CIActionAdapter"
        private val logger = LoggerProvider.LOGGER.get()
    }

    private val actionList = CalendarItemActionList(IndexedSortedList(CalendarItemActionViewItem::class.java,
            SortedItemCallback(this)))

    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        holder.bind(actionList.getItem(position))
    }

    override fun getItemId(position: Int): Long {
        // The id is the hash code of the underlying note, so two entries holding equal notes
        // report the same id.
        return actionList.getItem(position).itemIdentity
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.schedule_detail_history_entry, parent, false)
        return HistoryViewHolder(view)
    }

    fun loadForCalendarItem(calendarItemId: String) {
        // The id has to be set first, because loading reads it with a non-null assertion and would
        // throw without it.
        actionList.setCalendarItemId(calendarItemId)
        actionList.loadCalendarItemActions()
    }

    override fun getItemCount(): Int {
        return actionList.getItemCount()
    }

    fun stop() {
        actionList.stop()
    }

    class HistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val avatarView: AvatarImageView = itemView.findViewById(R.id.schedule_detail_history_entry_avatar)
        private val titleView: TextView = itemView.findViewById(R.id.schedule_detail_history_entry_title)
        private val iconView: ImageView = itemView.findViewById(R.id.schedule_detail_history_entry_icon)

        fun bind(item: CalendarItemActionViewItem) {
            val user = item.value
            val userId = item.userId
            // A non-empty override id is drawn as an image resource; otherwise the avatar is built
            // from the profile summary of the attached user.
            if (!userId.isNullOrEmpty()) {
                avatarView.setImageResource(userId)
            } else {
                avatarView.setProfile(user.toSummary(), R.dimen.medium_icon_font_size, R.dimen.large_avatar_text_size)
            }
            val time = DateTimeHelper.friendlyShortDate(item.actionPerformedAt)

            val timeToShow: CharSequence?
            val formattedTime = SpannableString(time)
            //change color of time text
            formattedTime.setSpan(ForegroundColorSpan(Color.LTGRAY), 0, time.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The title is the action text, a space and the time. An action text "Edited" with a
            // time "Mon" reads "Edited Mon", and only "Mon" is light gray, since the span covers 0
            // to time.length of its own string.
            timeToShow = SpannableStringBuilder()
                    .append(item.actionText)
                    .append(" ")
                    .append(formattedTime)

            titleView.text = timeToShow

            val iconPublicId = item.iconPublicId
            // Both branches set visibility because holders are reused: without the GONE branch, a
            // row with no icon could keep the icon and space of an earlier item.
            if (iconPublicId.isNullOrEmpty()) {
                iconView.visibility = View.GONE
            } else {
                iconView.visibility = View.VISIBLE
                GlideImageLoader.loadDocument(iconPublicId, iconView, null)
            }
        }

        override fun toString(): String {
            return ("HistoryViewHolder{" +
                    "<" + super.toString() + "> " +
                    "}")
        }
    }
}
