/*
 * Binds the three inbox list models to their RecyclerView holders, one holder subclass per model.
 * Each bind writes the item's fields into the views and sets a click listener that returns the
 * entry id, the archive flag or nothing to a callback; the entry holder gets its callback at
 * construction, the other two at bind time.
 */
package io.crew.home.inbox

import android.content.Context
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.avatar.bindAvatar
import app.databinding2.AbstractDialogHeaderBinding
import app.databinding2.InboxEntryBinding
import app.databinding2.TitleOnlyBinding
import app.image.loadImage
import app.navigation.scope.StringIds
import app.resources4.toInvisible
import app.resources4.toVisible
import app.resources4.setGone
import app.resources4.setVisible
import app.resources4.toVisibility
import io.crew.home.inbox.InboxItem.ArchivedHeader
import io.crew.home.inbox.InboxItem.InboxEntry
import io.crew.home.inbox.InboxItem.UnreadMessages

/**
 * ViewHolders for the inbox list items.
 */
sealed class InboxItemViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
  private val context: Context = binding.root.context

  class InboxEntryViewHolder(
      val bindings: InboxEntryBinding,
      private val onItemClick: (entryId: String) -> Unit
  ) : InboxItemViewHolder(bindings) {

    fun bind(item: InboxEntry) {
      bindings.root.setVisible()

      bindings.titleTextView.text = item.title
      bindings.subtitleTextView.text = item.subtitle
      bindings.subtitleTextView.visibility = item.subtitle.toVisibility()
      bindings.descriptionTextView.text = item.description
      bindings.timestampTextView.text = item.timestamp
      bindings.timestampTextView.visibility = item.timestamp.toVisibility()
      bindings.mutedIndicator.visibility = item.isMuted.toVisible()

      // Holders are recycled, so all four icon and avatar views are reset before the branches
      // below turn on only the ones this item needs; without this, a previous item's image could
      // stay visible.
      bindings.iconImageView.setGone()
      bindings.multiAvatarPrimary.setGone()
      bindings.multiAvatarSecondary.setGone()
      bindings.multiAvatarSolo.setGone()

      val publicId = item.publicId
      // A null or empty public id leaves the icon in its reset state.
      if (publicId != null && publicId.isNotEmpty()) {
        bindings.iconImageView.loadImage(publicId)
        bindings.iconImageView.setVisible()
      }

      bindings.unreadIndicator.visibility = item.isUnread.toInvisible()

      val avatars = item.userAvatars
      // One avatar uses the solo view. Two or more fill primary and secondary with the first two,
      // so a third avatar onward is not shown; for example, three avatars bind indices 0 and 1.
      if (!avatars.isNullOrEmpty()) {
        if (avatars.size == 1) {
          bindings.multiAvatarSolo.setVisible()
          bindings.multiAvatarSolo.bindAvatar(avatars.first())
        } else {
          bindings.multiAvatarPrimary.setVisible()
          bindings.multiAvatarSecondary.setVisible()
          avatars.getOrNull(index = 0)?.let { bindings.multiAvatarPrimary.bindAvatar(it) }
          avatars.getOrNull(index = 1)?.let { bindings.multiAvatarSecondary.bindAvatar(it) }
        }
      }

      // Replaced on every bind so a recycled holder reports the id of the item it currently shows.
      bindings.entryContainer.setOnClickListener { onItemClick.invoke(item.id) }
    }
  }

  class ArchivedHeaderViewHolder(
      private val bindings: TitleOnlyBinding
  ) : InboxItemViewHolder(bindings) {

    fun bind(item: ArchivedHeader, onClick: (isArchived: Boolean) -> Unit) {
      // True shows the hide-archived label and false the show-archived one; the click passes the
      // current flag back unchanged.
      if (item.isArchived) {
        bindings.title.text = bindings.root.context.getString(StringIds.home_hide_archived)
      } else {
        bindings.title.text = bindings.root.context.getString(StringIds.home_show_archived)
      }
      bindings.root.setOnClickListener { onClick(item.isArchived) }
    }
  }

  class UnreadMessagesViewHolder(
      private val bindings: AbstractDialogHeaderBinding
  ) : InboxItemViewHolder(bindings) {

    fun bind(item: UnreadMessages, onClick: () -> Unit) {
      // The text is parsed as HTML, so markup in it is rendered as styled text.
      bindings.titleText.text = HtmlCompat.fromHtml(item.text, HtmlCompat.FROM_HTML_MODE_LEGACY)
      bindings.root.setOnClickListener { onClick() }
    }
  }
}
