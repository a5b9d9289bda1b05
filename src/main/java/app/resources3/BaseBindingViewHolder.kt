/*
 * Binds one day of a grid to a recycled row view. The date shows as text, and selection picks
 * either a red circle with white text or no background with gray text. A tap passes the date to
 * the caller.
 */
package app.resources3

import com.garlelia.android.crew.R
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.recurrence.databinding.DayGridItemBinding

sealed class BaseBindingViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
  class DayViewHolder(private val binding: DayGridItemBinding) : BaseBindingViewHolder(binding) {

    fun bind(
      item: DayModel.Day,
      onClick: (Int) -> Unit,
    ) {
      binding.title.text = item.date.toString()

      if (item.isSelected) {
        binding.title.background = ContextCompat.getDrawable(binding.root.context, R.drawable.crew_dark_red_circle)
        binding.title.setTextColor(ContextCompat.getColor(binding.root.context, R.color.absolute_white))
      } else {
        // The background is reset here because a recycled holder may still carry the circle from a
        // selected day.
        binding.title.background = null
        binding.title.setTextColor(ContextCompat.getColor(binding.root.context, R.color.crew_gray_5))
      }

      binding.root.setOnClickListener { onClick(item.date) }
    }
  }
}
