/*
 * Supplies ViewPager pages, one per entry in viewModes, each a MessageDetailMoreView given its
 * mode and its position as tag. For the read, not-read, confirmed and not-confirmed modes, the tab
 * title gets a gray count appended, taken from countProvider.modeToIndex. Each page registers a
 * global layout listener that passes the page to resizeListener.onClick, and destroyItem
 * unregisters that same listener.
 */
package app.message.reactions

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.viewpager.widget.PagerAdapter
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.messagedetails.MessageDetailMoreView

/**
 * MessagePagerAdapter is responsible for rendering a ViewPager's content.
 */
class MessagePagerAdapter(
    private val context: Context,
    private val viewModes: List<MessageDetailMoreView.ViewMode>,
    private val countProvider: ViewModeMapper,
    private val resizeListener: ViewClickListener
) : PagerAdapter() {

  /**
   * Keyed by page view so that destroyItem can find and remove the exact listener added in
   * instantiateItem.
   */
  private val layoutListeners = HashMap<View, ViewTreeObserver.OnGlobalLayoutListener>()

  override fun getPageTitle(position: Int): CharSequence {
    val mode = viewModes[position]
    // The count is read for every mode but used only by the four count modes below. For example,
    // title "Read" with count 3 becomes "Read 3", with the 3 in gray.
    val count = countProvider.modeToIndex(mode)
    var title: CharSequence = context.resources.getString(mode.titleResId)
    when (mode) {
      MessageDetailMoreView.ViewMode.READ,
      MessageDetailMoreView.ViewMode.NOT_READ,
      MessageDetailMoreView.ViewMode.CONFIRMED,
      MessageDetailMoreView.ViewMode.NOT_CONFIRMED -> title = createCombinedText(title, count)
      else -> {}
    }
    return title
  }

  /**
   * Creates a combined text string which can have it's own styling.
   */
  private fun createCombinedText(
    title: CharSequence,
    count: Int
  ): CharSequence {
    return TextUtils.concat(title, " ", createCountSpan(count))
  }

  /**
   * Creates a "Spannable" styled string of the specified "count" value; the string represents the "count"
   * text within the view pager text.
   */
  private fun createCountSpan(count: Int): Spannable {
    val spannable = SpannableString(count.toString())
    val color = Color.GRAY
    val span = ForegroundColorSpan(color)
    // The span runs from 0 to the string length, so all digits are gray.
    spannable.setSpan(span, 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    return spannable
  }

  override fun instantiateItem(
    container: ViewGroup,
    position: Int
  ): Any {
    val inflater = LayoutInflater.from(context).cloneInContext(context)
    val view =
      inflater.inflate(R.layout.message_details_info, container, false) as MessageDetailMoreView
    view.mode = viewModes[position]
    view.tag = position
    // Runs on every global layout pass of the page, not just once.
    val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
      resizeListener.onClick(view)
    }
    layoutListeners[view] = layoutListener
    view.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    container.addView(view)
    return view
  }

  override fun destroyItem(
    container: ViewGroup,
    position: Int,
    view: Any
  ) {
    // If no listener is stored for the view, the view is still removed from the container.
    layoutListeners.remove(view as View)?.let {
      view.viewTreeObserver.removeOnGlobalLayoutListener(it)
    }
    container.removeView(view)
  }

  override fun getCount(): Int {
    return viewModes.size
  }

  override fun isViewFromObject(
    view: View,
    `object`: Any
  ): Boolean {
    // Each page view is its own key object, so a page matches only the same instance.
    return view == `object`
  }
}
