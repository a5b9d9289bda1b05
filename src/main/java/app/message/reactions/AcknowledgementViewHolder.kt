/*
 * Binds one acknowledgement row: an avatar and primary text from the base holder, an optional
 * image, a message body held to its layout's line limit, and action and secondary buttons. setText
 * restores that line limit on each bind. It then decides whether to show the see-more control only
 * once the text has been measured, either at once or from a one-shot layout listener. Tapping
 * see-more lifts the limit, hides the control and calls back so the owner can measure the taller
 * row again.
 */
package app.message.reactions

import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import app.databinding.MoreDetailsBinding
import app.image.loadImage
import app.message.model.MessageImage
import io.crew.extendedui.avatar.AvatarImageView

/**
 * View holder for acknowledgement items.
 */
class AcknowledgementViewHolder(viewItem: View) : MoreDetailsViewHolder(viewItem) {

  /**
   * DataBindingUtil.bind returns null when the view was not inflated from a data-binding layout,
   * so the !! makes construction fail fast in that case.
   */
  private val bindings: MoreDetailsBinding = DataBindingUtil.bind(viewItem)!!

  /**
   * Read once from the freshly inflated layout, before any see-more tap can raise maxLines to
   * Int.MAX_VALUE, so that a recycled holder can be clamped back to the original limit.
   */
  private val defaultMaxLines: Int = bindings.acknowledgementText.maxLines

  override val avatar: AvatarImageView
    get() = bindings.avatar

  override val primaryText: TextView
    get() = bindings.primaryText

  // We should hide the see more/less text view if the acknowledgement message is not full
  private fun setupSeeMore(isTextEllipsized: Boolean, onLayoutChange: () -> Unit) {
    bindings.acknowledgementSeeMoreOrLess.apply {
      visibility = if (isTextEllipsized) View.VISIBLE else View.GONE
      setOnClickListener {
        // Lifting the limit shows the whole message; the caller's onLayoutChange then lets the
        // owner react to the row growing.
        bindings.acknowledgementText.maxLines = Int.MAX_VALUE
        visibility = View.GONE
        onLayoutChange.invoke()
      }
    }
  }

  /**
   * Sets the image on the image view holder, or hides the image view if there is no image. Also sets
   * [View.OnClickListener] for acknowledgement image click.
   */
  fun setImage(image: MessageImage?, clickListener: View.OnClickListener) {
    if (image != null) {
      bindings.acknowledgementImage.visibility = View.VISIBLE
      bindings.acknowledgementImage.loadImage(image.publicId)
      bindings.acknowledgementImage.setOnClickListener(clickListener)
    } else {
      bindings.acknowledgementImage.visibility = View.GONE
      // Clearing the bitmap and the listener keeps a recycled row from showing or opening the
      // previous item's image.
      bindings.acknowledgementImage.setImageBitmap(null)
      bindings.acknowledgementImage.setOnClickListener(null)
    }
  }

  /**
   * Sets the text on the view holder.
   * @param onLayoutChange invoked after view's layout has changed.
   */
  fun setText(
    text: String?,
    onLayoutChange: () -> Unit
  ) {
    if (text?.isNotEmpty() == true) {
      // Without this reset, a holder expanded for an earlier item would show the new text
      // unclamped and never offer see-more.
      bindings.acknowledgementText.maxLines = defaultMaxLines
      bindings.acknowledgementText.text = text
      // Ellipsis can only be read from a finished layout, so the check runs now only if the view
      // has been laid out with no layout pending; otherwise it waits for the next layout pass.
      if (ViewCompat.isLaidOut(bindings.acknowledgementText) &&
          !bindings.acknowledgementText.isLayoutRequested
      ) {
        setupSeeMore(bindings.acknowledgementText.isTextEllipsized(), onLayoutChange)
      } else {
        bindings.acknowledgementText.addOnLayoutChangeListener(
            object : View.OnLayoutChangeListener {
              override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
              ) {
                // Removing the listener first makes the check run once per setText call instead of
                // on every later layout of the view.
                view.removeOnLayoutChangeListener(this)
                setupSeeMore(bindings.acknowledgementText.isTextEllipsized(), onLayoutChange)
              }
            }
        )
      }
    } else {
      // Null or empty text clears the body and hides see-more; maxLines is left as it was until
      // the next non-empty bind.
      bindings.acknowledgementText.text = null
      bindings.acknowledgementSeeMoreOrLess.visibility = View.GONE
    }
  }

  fun setActionClickListener(onClickListener: View.OnClickListener) {
    bindings.actionButton.setOnClickListener(onClickListener)
  }

  fun setActionVisible(visible: Boolean) {
    bindings.actionButton.visibility = if (visible) View.VISIBLE else View.GONE
  }

  fun setSecondaryClickListener(onClickListener: View.OnClickListener) {
    bindings.secondaryButton.setOnClickListener(onClickListener)
  }

  fun setSecondaryVisible(visible: Boolean) {
    bindings.secondaryButton.visibility = if (visible) View.VISIBLE else View.GONE
  }
}
