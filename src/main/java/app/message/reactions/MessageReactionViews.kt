package app.message.reactions

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import app.util3.DateTimeHelper
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.common.popupoptions.ReactionOption
import io.crew.android.models.message.Message
import org.joda.time.DateTime

/**
 * Creates the reaction view only if the reaction type maps to a ReactionOption enum.
 */
fun createReactionView(
  reactionType: Message.ReactionType,
  count: Int,
  context: Context
): View? {
  return buildReactionView(reactionType, count, context)
}

/**
 * Sets the date text on the message details
 */
fun setDateText(
  view: TextView,
  dateTime: DateTime
) {
  bindFormattedDate(view, dateTime)
}

/**
 *  Function used to create reaction specific [View]
 */
private fun buildReactionView(
  reactionType: Message.ReactionType,
  count: Int,
  context: Context
): View? {
  // Reaction types with no matching ReactionOption yield null, so callers must skip them.
  val reactionOption = ReactionOption.fromReactionType(reactionType) ?: return null
  val resources = context.resources
  val reactionView = TextView(context)
  val padding = resources.getDimensionPixelSize(R.dimen.standard_margin)
  val paddingSmall = resources.getDimensionPixelSize(R.dimen.small_margin)
  val iconSize = resources.getDimensionPixelSize(R.dimen.message_detail_reaction_size)
  val xmallSize = resources.getDimensionPixelSize(R.dimen.smaller_margin)
  val xsmallTextSize = resources.getDimensionPixelSize(R.dimen.small_text_size).toFloat()
  val drawable = AppCompatResources.getDrawable(
      context,
      reactionOption.iconResId
  )
  // If the icon fails to load, the view still shows the count without an icon.
  drawable?.let {
    // setCompoundDrawables draws with the drawable's own bounds, so they are first set to an
    // iconSize square.
    it.setBounds(0, 0, iconSize, iconSize)
    reactionView.setCompoundDrawables(it, null, null, null)
  }
  reactionView.setPadding(0, paddingSmall, padding, 0)
  reactionView.compoundDrawablePadding = xmallSize
  reactionView.text = String.format("%d", count)
  // The size is already in pixels from getDimensionPixelSize, so COMPLEX_UNIT_PX keeps it from
  // being scaled again.
  reactionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, xsmallTextSize)
  return reactionView
}

/**
 * Function is used to determine if a TextView is being ellipsized or not.
 * @returns true if ellipsized
 */
fun TextView.isTextEllipsized(): Boolean {
  // Layout is null until the view is laid out, and then this returns false.
  val textLayout = layout
  if (textLayout != null) {
    val lines = textLayout.lineCount
    // Any line with a non-zero ellipsis count means the text is truncated.
    if (lineCount > 0) for (i in 0 until lines) {
      if (layout.getEllipsisCount(i) > 0) return true
    }
  }
  return false
}

/**
 * Format the specified [DateTime] into a readable text
 */
private fun bindFormattedDate(
  textView: TextView,
  dateTime: DateTime
) {
  textView.text = DateTimeHelper.formatCapitalizedMonthDayTime(dateTime)
}
