/*
 * Binds one assigned-to row. It picks an avatar or a text label from the item's entity type, fills
 * the title and name, and sends row and options taps to the given callbacks.
 */
package io.crew.tasks.assignedto

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.databinding3.AvatarDetailBinding
import app.crew.model.EntityReference
import io.crew.android.models.entity.EntityType
import com.garlelia.android.crew.R
import app.resources4.setGone
import app.resources4.setVisible
import app.resources4.toVisibility

sealed class AssignedToViewHolder(view: ViewBinding) : RecyclerView.ViewHolder(view.root) {
  private val context: Context = view.root.context

  class AssignedToItemViewHolder(
      private val bindings: AvatarDetailBinding
  ) : AssignedToViewHolder(bindings) {
    fun bind(
      item: AssignedToViewItem.StandardItem,
      onClick: (EntityReference, String) -> Unit,
      onOptionsClick: (EntityReference, String) -> Unit
    ): AvatarDetailBinding = with(bindings) {
      val avatar = item.avatar

      // A user with an avatar shows the avatar. A user without one shows the person label, and
      // groups and organizations both show the groups label. Any other entity type leaves both
      // views as a previous bind set them.
      if (item.entityReference.entityType == EntityType.USER && avatar != null) {
        detailText.setGone()
        this.avatar.setVisible()
        this.avatar.setProfile(avatar, R.dimen.chip_avatar_text_size, R.dimen.chip_avatar_text_size)
      } else if (item.entityReference.entityType == EntityType.USER) {
        this.avatar.setGone()
        detailText.setVisible()
        detailText.setText(R.string.crew_person)
      } else if (item.entityReference.entityType == EntityType.GROUP) {
        this.avatar.setGone()
        detailText.setVisible()
        detailText.setText(R.string.crew_groups)
      } else if (item.entityReference.entityType == EntityType.ORGANIZATION) {
        this.avatar.setGone()
        detailText.setVisible()
        detailText.setText(R.string.crew_groups)
      }

      subtitleText.setText(item.name)

      titleText.setText(item.title)

      titleText.visibility = item.title.toVisibility()

      // The row calls onClick and the options button calls onOptionsClick, each with the same reference and name.
      root.setOnClickListener { onClick(item.entityReference, item.name) }

      nameText.setOnClickListener { onOptionsClick(item.entityReference, item.name) }

      // The binding is returned so callers can keep working with it.
      this
    }
  }
}
