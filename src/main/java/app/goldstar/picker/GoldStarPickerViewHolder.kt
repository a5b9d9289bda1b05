/*
 * Holds the two kinds of picker rows: a checkable gold star row bound through data binding, and a
 * plain empty-state row. bind fills the row from a GoldStarItem and wires its checkbox and avatar
 * to callbacks that the adapter supplies.
 */
package app.goldstar.picker

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CheckableItemBinding
import app.goldstar.picker.GoldStarPickerItem.GoldStarItem
import com.garlelia.android.crew.R

sealed class GoldStarPickerViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

  // region GoldStarItemViewHolder

  class GoldStarItemViewHolder(private val bindings: CheckableItemBinding) : GoldStarPickerViewHolder(bindings.root as ViewGroup) {

    fun bind(item: GoldStarItem, onItemClick: (GoldStarItem, Boolean) -> Unit, onAvatarClick: () -> Unit) {
      // Both branches set visibility because a recycled holder may still show the previous item's
      // avatar or name.
      if (item.fromAvatar != null) bindings.toggleRow.avatarImage.apply {
        visibility = View.VISIBLE
        setProfile(item.fromAvatar, R.dimen.calendar_icon_font_size, R.dimen.small_text_size)
      } else bindings.toggleRow.avatarImage.visibility = View.GONE

      // The sender's name is shown only when there is one.
      if (!item.fromName.isNullOrEmpty()) bindings.toggleRow.nameText.apply {
        visibility = View.VISIBLE
        text = item.fromName
      } else bindings.toggleRow.nameText.visibility = View.GONE
      bindings.toggleRow.subtitleText.text = item.reason
      bindings.toggleRow.valueText.text = (item.receivedMonth + " " + item.receivedYear)

      bindings.checkBox.isChecked = item.isSelected
      // Inside the click listener, isChecked already holds the toggled value, and that value is
      // passed on together with the item.
      bindings.checkBox.setOnClickListener {
        onItemClick(item, bindings.checkBox.isChecked)
      }
      bindings.toggleRow.avatarImage.setOnClickListener { onAvatarClick() }
    }
  }

  class EmptyStateViewHolder(view: View) : GoldStarPickerViewHolder(view)
  // endregion
}
