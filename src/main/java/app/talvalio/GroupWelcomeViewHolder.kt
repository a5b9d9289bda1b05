/*
 * Draws a group welcome message in one of two modes, chosen by viewItem.isWelcome. The first is a
 * welcome banner with a hand-wave or microphone variant. The second is a feed-story card showing a
 * title and introduction, plus the inherited timestamp, new-messages and readers rows. All views
 * are looked up once in the constructor. Each bind then sets the visibility of every section, so a
 * recycled holder shows only the parts for its current item. The microphone icon's text drawable
 * is set once, in init, and bind never changes it.
 */
package app.talvalio

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.util3.TextDrawable
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.message.MessageListItemListener
import com.garlelia.android.crew.ui.message.MessageListViewItem
import com.garlelia.android.crew.ui.message.MessageViewHolder
import io.crew.android.models.talvalio.TalvaLio

class GroupWelcomeViewHolder(view: View) : MessageViewHolder(view) {
    private val timestampText = view.findViewById<TextView>(R.id.message_timestamp_text)
    private val newMessagesLayout = view.findViewById<View>(R.id.message_new_messages_layout)
    private val readersLayout = view.findViewById<LinearLayout>(R.id.message_readers_layout)
    private val readersText = view.findViewById<TextView>(R.id.message_readers_text)

    private val contentLayout = view.findViewById<View>(
        R.id.group_welcome_feed_story_entry_content_layout
    )
    private val titleText = view.findViewById<TextView>(
        R.id.group_welcome_feed_story_entry_title_text_view
    )
    private val contentText = view.findViewById<TextView>(
        R.id.group_welcome_feed_story_entry_content_text_view
    )

    private val context = itemView.context

    private val welcomeLayout: View = view.findViewById(R.id.welcome_layout)
    private val microphoneIcon: ImageView = view.findViewById(R.id.welcome_icon_microphone)

    init {
        microphoneIcon.setImageDrawable(
            TextDrawable(context, R.string.crew_announcements, 40F)
        )
    }

    override fun bind(
        viewItem: MessageListViewItem,
        listener: MessageListItemListener
    ) {
        // Welcome mode hides the story card and the new-messages row but does not bind the readers
        // or timestamp rows.
        if (viewItem.isWelcome) {
            welcomeLayout.visibility = View.VISIBLE
            contentLayout.visibility = View.GONE
            newMessagesLayout.visibility = View.GONE

            // With no feed story, the welcome layout stays visible and both the variant and its
            // message text keep whatever an earlier bind left.
            val talvaLio = viewItem.message.talvaLio ?: return
            // A null banner type is written back onto the message's own feed story as UNKNOWN, so
            // later readers of that object see UNKNOWN, not null.
            if (talvaLio.bannerType == null) {
                talvaLio.bannerType = TalvaLio.BannerType.UNKNOWN
            }
            // Only ONE_ON_ONE_CHAT picks the hand-wave variant; UNKNOWN and every other type fall
            // to the microphone variant.
            val addOnBanner =
                talvaLio.bannerType == TalvaLio.BannerType.ONE_ON_ONE_CHAT
            // The message view is taken from inside whichever variant is made visible below, so
            // the introduction always lands in the shown block.
            val infoMessage = if (addOnBanner) {
                welcomeLayout.findViewById<TextView>(R.id.hand_wave_message)
            } else {
                welcomeLayout.findViewById<TextView>(R.id.welcome_message)
            }
            if (addOnBanner) {
                welcomeLayout.findViewById<View>(R.id.welcome_with_hand_wave).visibility =
                    View.VISIBLE
                welcomeLayout.findViewById<View>(R.id.welcome_with_microphone).visibility =
                    View.GONE
            } else {
                welcomeLayout.findViewById<View>(R.id.welcome_with_hand_wave).visibility =
                    View.GONE
                welcomeLayout.findViewById<View>(R.id.welcome_with_microphone).visibility =
                    View.VISIBLE
            }

            infoMessage.text = talvaLio.introduction
        } else {
            welcomeLayout.visibility = View.GONE
            contentLayout.visibility = View.VISIBLE

            bindTimestamp(timestampText, viewItem)
            bindNewMessageBanner(newMessagesLayout, viewItem)
            bindReaders(readersLayout, readersText, viewItem, listener)

            // The timestamp is hidden right after bindTimestamp, so this layout never shows it
            // whatever that call set.
            timestampText.visibility = View.GONE

            // Unlike welcome mode, which returns quietly, story mode throws when the message has
            // no feed story.
            val talvaLio: TalvaLio = viewItem.message.talvaLio
                ?: throw IllegalStateException("requires a feed story")

            val title = talvaLio.title
            val intro = talvaLio.introduction

            titleText.text = title
            contentText.text = intro

            titleText.visibility = View.VISIBLE
            contentText.visibility = View.VISIBLE
        }
    }

    override fun toString(): String {
        return "GroupWelcomeTalvaLioViewHolder{" +
            "<" + super.toString() + "> }"
    }
}
