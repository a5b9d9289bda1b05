/*
 * Row for one user's reaction: the title serves as primary text and an icon shows the reaction
 * drawable, with the other behaviour coming from the base holder.
 */
package app.message.reactions

import android.graphics.drawable.Drawable
import android.widget.TextView
import android.view.View
import androidx.databinding.DataBindingUtil
import app.databinding.MoreDetailsReactionsBindingImpl
import io.crew.extendedui.avatar.AvatarImageView

/**
 * View holder for user reaction items.
 */
class ReactionsViewHolder(viewItem: View) : MoreDetailsViewHolder(viewItem) {

  override val avatar: AvatarImageView
    get() = bindings.avatar

  override val primaryText: TextView
    get() = bindings.title

  /**
   * The avatar and primaryText getters read this field only when called. Declaring it after them
   * works only while the base constructor never reads either property.
   */
  private val bindings: MoreDetailsReactionsBindingImpl = DataBindingUtil.bind(viewItem)!!

  /** Set the reaction drawable on the view holder. */
  fun setReactionImage(drawable: Drawable?) {
    bindings.icon.setImageDrawable(drawable)
  }
}
