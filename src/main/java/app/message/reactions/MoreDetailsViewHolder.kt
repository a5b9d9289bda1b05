/*
 * Shared base for user rows on the more-details screen. Subclasses supply the avatar and primary
 * text views from their own bindings, while the base finds the secondary text view by id during
 * construction. bindAvatar draws the user's summary at medium icon and text sizes.
 */
package app.message.reactions

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.User
import app.model.toSummary
import com.garlelia.android.crew.R
import io.crew.extendedui.avatar.AvatarImageView

/**
 * Base class for users views in a more details screen.
 */
abstract class MoreDetailsViewHolder(viewItem: View) : RecyclerView.ViewHolder(viewItem) {

  abstract val avatar: AvatarImageView
  abstract val primaryText: TextView

  /**
   * Looked up while the base constructor runs, so every layout used with a subclass must contain
   * this id, or construction fails on the null.
   */
  private val secondaryTextView: TextView =
      viewItem.findViewById(R.id.more_details_reactions_secondary_text)

  fun setSecondaryText(text: String?) {
    // Null or empty text only hides the view and leaves the old text in it; showing it again
    // always sets new text first.
    if (text?.isNotEmpty() == true) {
      secondaryTextView.visibility = View.VISIBLE
      secondaryTextView.text = text
    } else {
      secondaryTextView.visibility = View.GONE
    }
  }

  fun bindAvatar(user: User) {
    avatar.setProfile(
        user.toSummary(),
        R.dimen.medium_icon_font_size,
        R.dimen.medium_avatar_text_size
    )
  }

  fun setPrimaryText(value: String) {
    primaryText.text = value
  }
}
