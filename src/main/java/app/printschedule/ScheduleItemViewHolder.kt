/*
 * Wraps the bound row layout and exposes setters for its label, radio state, date visibility and
 * click handler; the adapter calls all four on each bind.
 */
package app.printschedule

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ScheduleItemBinding
import com.garlelia.android.crew.R

/**
 * ViewHolder for displaying a schedule item in a list
 */
class ScheduleItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Bound once from the row view at construction; every setter goes through safe calls on it.
     */
    private var binding: ScheduleItemBinding? = ScheduleItemBinding.bind(itemView)

    fun setText(text: String) {
        binding?.countText?.text = text
    }

    fun setSelectedState(selected: Boolean) {
        binding?.radioButton?.apply {
            isChecked = selected
            // Checked rows get the teal tint and unchecked rows the gray one.
            buttonTintList = if (selected) {
                ContextCompat.getColorStateList(context, R.color.crew_teal)
            } else {
                ContextCompat.getColorStateList(context, R.color.crew_gray_3)
            }
        }
    }

    fun setVisible(expanded: Boolean) {
        // GONE rather than INVISIBLE, so a collapsed row takes no space.
        binding?.dateText?.visibility = if (expanded) View.VISIBLE else View.GONE
    }

    fun setOnClick(onClickListener: View.OnClickListener) {
        binding?.row?.setOnClickListener(onClickListener)
    }
}
