/*
 * Binds one JobFilterViewItem to a checkbox row, setting its checked state and label, while the
 * adapter attaches the click handling.
 */
package calendar.filter.ui

import androidx.recyclerview.widget.RecyclerView
import app.databinding4.CalendarFilterCheckboxBinding

internal class JobFilterViewHolder(
  private val binding: CalendarFilterCheckboxBinding
) : RecyclerView.ViewHolder(binding.root) {

  fun bind(viewItem: JobFilterViewItem) {
    binding.checkBox.run {
      isChecked = viewItem.isSelected
      text = viewItem.title
    }
  }

}
