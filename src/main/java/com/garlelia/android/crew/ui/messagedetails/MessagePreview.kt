/*
 * Shows a compact preview of one message: the sender name, the time, either the text or a label
 * for a non-text content type, and a row of reaction chips. Child views are bound once inflation
 * finishes, so the setters work only after that. Tapping the content toggles between a two-line
 * and an unlimited message, and each layout pass shows the read-more marker only while the text is
 * ellipsized.
 */
package com.garlelia.android.crew.ui.messagedetails

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.garlelia.android.crew.R
import io.crew.android.models.message.Message
import org.joda.time.DateTime
import app.message.reactions.createReactionView
import app.message.reactions.isTextEllipsized
import app.message.reactions.setDateText
import kotlin.properties.Delegates

class MessagePreview(
  context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : RelativeLayout(context, attrs, defStyleAttr) {

  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

  lateinit var messagePreviewName: TextView
  lateinit var messagePreviewTime: TextView
  lateinit var messagePreviewMessage: TextView
  lateinit var messagePreviewReadMore: View
  lateinit var messagePreviewContent: ViewGroup
  lateinit var messagePreviewReactionContainer: ViewGroup
  lateinit var messagePreviewContentType: TextView

  /**
   * Text mode shows the message and hides the type label; every other type hides the message and
   * shows that type's string resource instead.
   */
  private fun setContentType(contentType: MessagePreviewContentType) {
    when (contentType) {
      MessagePreviewContentType.TEXT -> {
        messagePreviewMessage.visibility = VISIBLE
        messagePreviewContentType.visibility = GONE
      }
      else -> {
        // Cleared so the hidden view keeps no stale text from an earlier message.
        messagePreviewMessage.text = ""
        messagePreviewMessage.visibility = GONE
        messagePreviewContentType.visibility = VISIBLE
        messagePreviewContentType.setText(contentType.stringResId)
      }
    }
  }

  override fun onFinishInflate() {
    super.onFinishInflate()

    // The lateinit fields are only assigned here; reading one earlier throws
    // UninitializedPropertyAccessException.
    messagePreviewName = findViewById(R.id.message_preview_name)
    messagePreviewTime = findViewById(R.id.message_preview_time)
    messagePreviewMessage = findViewById(R.id.message_preview_message)
    messagePreviewContent = findViewById(R.id.message_preview_content)
    messagePreviewReactionContainer = findViewById(R.id.message_preview_reaction_container)
    messagePreviewContentType = findViewById(R.id.message_preview_content_type)
    messagePreviewReadMore = findViewById(R.id.message_preview_read_more)

    // contentClickListener is already set here because property initializers run in the
    // constructor, before the inflater calls onFinishInflate.
    messagePreviewContent.setOnClickListener(contentClickListener)
  }

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)

    // Re-checked on every layout, so the marker follows the maxLines changes made by the tap
    // toggle.
    messagePreviewReadMore.visibility = if (messagePreviewMessage.isTextEllipsized()) VISIBLE else GONE
  }

  fun setMessage(message: String) {
    setContentType(MessagePreviewContentType.TEXT)
    messagePreviewMessage.text = message
  }

  fun setReactions(reactions: Map<Message.ReactionType, Int>) {
    messagePreviewReactionContainer.removeAllViews()
    // Sorting the keys by their natural order keeps chip order stable whatever the map's iteration
    // order; reactions for which createReactionView returns null are left out.
    for (reaction in reactions.keys.sorted()) {
      val count = reactions[reaction] ?: 0
      val reactionView = createReactionView(reaction, count, context)
      if (reactionView != null) {
        messagePreviewReactionContainer.addView(reactionView)
      }
    }
  }

  fun showAudioContent() {
    setContentType(MessagePreviewContentType.AUDIO)
  }

  fun showDocumentContent() {
    setContentType(MessagePreviewContentType.DOCUMENT)
  }

  fun showImageContent() {
    setContentType(MessagePreviewContentType.IMAGE)
  }

  fun showVideoContent() {
    setContentType(MessagePreviewContentType.VIDEO)
  }

  fun setDateTime(dateTime: DateTime) {
    setDateText(messagePreviewTime, dateTime)
  }

  fun setName(name: String) {
    messagePreviewName.text = name
  }

  private val collapsedMaxLines = 2
  private val expandedMaxLines = Int.MAX_VALUE

  /**
   * Each tap flips ellipsize; the observer runs only on assignment, not for the initial true, so
   * before the first tap maxLines is whatever the layout declares.
   */
  private val contentClickListener = View.OnClickListener {
    ellipsize = !ellipsize
  }

  // While true the message is limited to the collapsed line count
  private var ellipsize: Boolean by Delegates.observable(true) { _, _, newValue ->
    if (newValue) {
      messagePreviewMessage.maxLines = collapsedMaxLines
    } else {
      messagePreviewMessage.maxLines = expandedMaxLines
    }
  }
}
