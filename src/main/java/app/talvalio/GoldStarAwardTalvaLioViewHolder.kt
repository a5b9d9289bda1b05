/*
 * Renders a gold star award story: a themed badge, a sentence naming giver, receiver and star
 * count, and either the award's reason or a button to add one. bind runs the shared timestamp,
 * banner, readers and action bindings, applies the story's ContentTheme, resolves both names from
 * the user map and picks the sentence by whether the current user received or gave. The reason is
 * clipped to four lines unless emphasized, and the expand button is updated in a post once
 * ellipsis can be measured. Clearing reasonButtonEnabled through disableAddReason hides the
 * add-reason button on later binds.
 */
package app.talvalio

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import app.image.GlideImageLoader
import app.model.User
import app.model.fullNameOrEmpty
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.message.MessageListViewItem
import com.garlelia.android.crew.ui.message.MessageListItemListener
import com.garlelia.android.crew.ui.message.MessageViewHolder
import content.theme.ContentTheme
import io.crew.android.models.talvalio.TalvaLio

/**
 * This holder reflects the case where this conversation has had a gold star award created
 * in it.
 *
 * A goal of this is use details within the feed story to show a message with various details
 */
class GoldStarAwardTalvaLioViewHolder(view: View) :
    MessageViewHolder(view) {
    private val timestampText: TextView = view.findViewById(R.id.message_timestamp_text)
    private val newMessagesLayout: View = view.findViewById(R.id.message_new_messages_layout)

    private val raysImage: ImageView = view.findViewById(R.id.gold_star_feed_story_rays)
    private val extraSpace: View = view.findViewById(R.id.gold_star_extra_space)

    private val readersLayout: LinearLayout = view.findViewById(R.id.message_readers_layout)
    private val readersText: TextView = view.findViewById(R.id.message_readers_text)

    private val entryImageLayout: RelativeLayout =
        view.findViewById(R.id.gold_star_feed_story_entry_image_layout)
    private val entryImage: ImageView = view.findViewById(R.id.gold_star_feed_story_entry_image)
    private val entryText: TextView = view.findViewById(R.id.gold_star_feed_story_entry_text)
    private val addReasonButton: Button =
        view.findViewById(R.id.gold_star_feed_story_add_reason_button)
    private val reasonText: TextView = view.findViewById(R.id.gold_star_feed_story_reason)
    private val expandCollapseButton: TextView = view.findViewById(
        R.id.gold_star_feed_story_expand_collapse_button
    )

    /**
     * The uppercase fallback is used for the giver's name and the plain one for the receiver's.
     */
    private val unknownUserUppercase =
        itemView.context.getString(R.string.an_unknown_user_uppercase)
    private val unknownUserName = itemView.context.getString(R.string.an_unknown_user)
    /**
     * Starts true; disableAddReason sets it false and nothing in this class sets it back, so the
     * add-reason button stays hidden on every later bind of this holder.
     */
    private var reasonButtonEnabled = true


    private fun onReasonTextClicked(
        viewItem: MessageListViewItem,
        listener: MessageListItemListener,
        holder: GoldStarAwardTalvaLioViewHolder,
        view: View
    ) {
        // An emphasized item forwards the tap as a long press. Otherwise the tap asks the listener
        // to expand only when some reason line is ellipsized, and does nothing when the whole
        // reason already fits.
        if (viewItem.emphasizedFlag) {
            // bubble up context menu
            listener.onItemLongPressed(viewItem)
        } else {
            if (holder.isReasonEllipsized()) {
                // expand
                listener.onExpandMessage(viewItem)
            }
        }
    }

    /**
     * Returns true if there are any ellipsized lines in the TextView.
     */
    private fun isReasonEllipsized() : Boolean {
        // The layout is null until the TextView has been laid out, and in that case this returns
        // false.
        val layout = reasonText.layout
        layout?.run {
            val lineCount = layout.lineCount
            if (lineCount > 0) {
                // Returns true as soon as any line reports a non-zero ellipsis count, which is the
                // number of characters cut from that line.
                return (0 until lineCount).any {
                    layout.getEllipsisCount(it) > 0
                }
            }
        }
        return false
    }

    private fun applyStyle(contentTheme: ContentTheme) {
        // image stays null when the theme has no badge image or public id, because the let block
        // is skipped; the bundled gold star drawable is then shown instead.
        val image = contentTheme.badgeImage?.publicId?.let { imageId ->
            GlideImageLoader.loadPlaceholder(imageId, entryImage)
        }
        if (image == null) {
            entryImage.setImageDrawable(
                itemView.context.resources.getDrawable(R.drawable.goldstar_with_circle)
            )
        }
        // Each formatted color is unwrapped with !! and parsed by Color.parseColor, so bind throws
        // if the theme lacks one or holds a string parseColor rejects.
        entryText.setTextColor(Color.parseColor(contentTheme.formattedContentColor!!))
        // The rays are tinted with the masking color. The extra-space background below is mutated
        // first so its color change does not spread to other drawables loaded from the same
        // resource.
        ImageViewCompat.setImageTintList(
            raysImage,
            ColorStateList.valueOf(Color.parseColor(contentTheme.formattedRayMaskingColor!!))
        )
        (extraSpace.background.mutate() as GradientDrawable).setColor(
            Color.parseColor(
                contentTheme.formattedBackgroundColor!!
            )
        )
        (extraSpace.background as GradientDrawable).cornerRadius = 14f

        // A fresh background drawable is set on every bind before it is recolored and rounded with
        // the button colors.
        addReasonButton.background =
            ContextCompat.getDrawable(itemView.context, R.drawable.gold_star_reason_button_background)

        (addReasonButton.background as GradientDrawable).setColor(
            Color.parseColor(
                contentTheme.formattedButtonBackgroundColor!!
            )
        )
        (addReasonButton.background as GradientDrawable).cornerRadius = 14f
        addReasonButton.setTextColor(Color.parseColor(contentTheme.formattedButtonTextColor!!))
        reasonText.setTextColor(Color.parseColor(contentTheme.formattedContentColor!!))
    }

    override fun bind(viewItem: MessageListViewItem, messageListener: MessageListItemListener) {
        // Read before the shared bindings; a shown timestamp leads to a zero top margin on the
        // badge layout further down.
        val showTimestamp = viewItem.timestamp
        bindTimestamp(timestampText, viewItem)
        bindNewMessageBanner(newMessagesLayout, viewItem)

        bindReaders(readersLayout, readersText, viewItem, messageListener)

        bindMessageActions(itemView, viewItem, messageListener)

        // A gold star row requires a story: bind throws IllegalStateException when the message has
        // none.
        val talvaLio =
            viewItem.message.talvaLio ?: throw IllegalStateException("we require a feed story")

        val userMap: Map<String, User?> = viewItem.userMap
        val count = talvaLio.goldStarAmount
        val currentUserId = viewItem.currentUserId
        val context = entryText.context
        val resources = context.resources
        // A story without a theme is styled with a default ContentTheme.
        val contentTheme = talvaLio.contentTheme ?: ContentTheme()
        applyStyle(contentTheme)
        var displayAwardedBy: String
        var isMyGiving = false
        // A missing giver id, an id absent from the user map or an empty full name all yield the
        // uppercase unknown-user text. isMyGiving is still set from the id when the name is
        // unknown.
        if (talvaLio.awardedById == null) {
            displayAwardedBy = unknownUserUppercase
        } else {
            val givenBy = talvaLio.awardedById!!.id
            val givenByUser = userMap[givenBy]
            isMyGiving = TextUtils.equals(currentUserId, givenBy)
            if (givenByUser == null) {
                displayAwardedBy = unknownUserUppercase
            } else {
                var givenByName = givenByUser.fullNameOrEmpty
                if (TextUtils.isEmpty(givenByName)) {
                    givenByName = unknownUserUppercase
                }
                displayAwardedBy = givenByName
            }
        }

        var displayAwardedTo: String
        var isMyReceiving = false
        // The receiver is resolved the same way, with the plain unknown-user text as fallback.
        if (talvaLio.awardedToId == null) {
            displayAwardedTo = unknownUserName
        } else {
            val receivingId = talvaLio.awardedToId!!.id
            val receivingUser = userMap[receivingId]
            isMyReceiving = TextUtils.equals(currentUserId, receivingId)
            if (receivingUser == null) {
                displayAwardedTo = unknownUserName
            } else {
                var receivingName = receivingUser.fullNameOrEmpty
                if (TextUtils.isEmpty(receivingName)) {
                    receivingName = unknownUserName
                }
                displayAwardedTo = receivingName
            }
        }
        // The add-reason listener is attached on every bind.
        addReasonButton.setOnClickListener { view: View ->
            onAddReasonClicked(
                messageListener,
                talvaLio,
                view
            )
        }

        var entryTextValue: String
        // Receiving is checked before giving, so an award the current user both gave and received
        // reads as received. count both selects the plural form and fills a format argument; for
        // example, count 3 picks the form for 3 and fills it with the giver's name and 3.
        if (isMyReceiving) {
            entryTextValue = resources.getQuantityString(R.plurals.x_gave_you_x_gold_stars, count,
                                                         displayAwardedBy, count)
        } else if (isMyGiving) {
            entryTextValue = resources.getQuantityString(R.plurals.you_gave_x_x_gold_stars, count,
                                                         displayAwardedTo, count)
        } else {
            entryTextValue = resources.getQuantityString(R.plurals.x_gave_x_x_gold_stars, count,
                                                         displayAwardedBy, displayAwardedTo, count)
        }
        entryText.visibility = View.VISIBLE
        entryText.text = entryTextValue
        // With a reason, the add button is hidden and the text is shown, and the expand button's
        // visibility is decided after layout.
        if (!TextUtils.isEmpty(talvaLio.reason)) {
            addReasonButton.visibility = View.GONE
            reasonText.visibility = View.VISIBLE
            reasonText.text = talvaLio.reason
            scheduleExpandButtonUpdate()
        } else {
            // Without a reason, the add button appears only when the current user gave the award,
            // the story has an award id and adding is still enabled.
            addReasonButton.visibility =
                if (isMyGiving && talvaLio.awardId != null && reasonButtonEnabled) View.VISIBLE
                else View.GONE
            reasonText.visibility = View.GONE
            expandCollapseButton.visibility = View.GONE
        }

        // An emphasized item shows the whole reason; otherwise at most four lines are shown.
        reasonText.maxLines = if(viewItem.emphasizedFlag) Int.MAX_VALUE else 4
        // The label is reset to the read-more text on every bind.
        expandCollapseButton.text = context.resources.getString(R.string.message_preview_read_more)
        // The reason text and the expand button share one listener, so tapping either behaves the
        // same.
        val onClickListener = View.OnClickListener { view: View ->
            onReasonTextClicked(
                viewItem,
                messageListener,
                this,
                view
            )
        }
        reasonText.setOnClickListener(onClickListener)
        expandCollapseButton.setOnClickListener(onClickListener)

        // New layout params are built on every bind and replace whatever the badge layout had.
        val layoutParams: ViewGroup.MarginLayoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        var standardMargin = resources.getDimensionPixelSize(R.dimen.standard_margin)
        // For example, no timestamp with fullSizedTopMargin true gives a top margin of
        // standard_margin; every other combination gives zero.
        if (showTimestamp || !viewItem.fullSizedTopMargin) {
            layoutParams.setMargins(0, 0, 0, 0)
        } else {
            layoutParams.setMargins(0, standardMargin, 0, 0)
        }

        entryImageLayout.layoutParams = layoutParams
    }

    private fun onAddReasonClicked(listener: MessageListItemListener, talvaLio: TalvaLio, view: View?) {
        // The button is made visible only when awardId is non-null, and a GONE view receives no
        // clicks.
        listener.onAddGoldStarReason(talvaLio.awardId!!)
    }

    /**
     * This is a hack to wait until the textView has been laid out before we know if our reason text
     * should ve ellipsized.
     */
    private fun scheduleExpandButtonUpdate() {
        // post defers the check so that reasonText has a layout for the new text and maxLines
        // before ellipsis is measured.
        reasonText.post { updateExpandButton(this) }
    }

    private fun updateExpandButton(holder: GoldStarAwardTalvaLioViewHolder) {
        val isEllipsized = isReasonEllipsized()
        // Shown only when the reason is clipped; otherwise GONE, so it takes no space.
        holder.expandCollapseButton.visibility = if(isEllipsized) View.VISIBLE else View.GONE
    }

    /**
     * Disables the "reason" button.
     */
    fun disableAddReason() {
        // Affects only later binds: a button already visible stays so until the next bind.
        reasonButtonEnabled = false
    }

    override fun toString(): String {
        return "GoldStarAwardTalvaLioViewHolder{<" + super.toString() + "> }"
    }

}
