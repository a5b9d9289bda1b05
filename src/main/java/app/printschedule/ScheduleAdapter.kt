/*
 * Shows schedule week rows in a RecyclerView and sends row clicks to an AdminListener. The
 * listener decides which row's radio button is checked, while each item's own selected flag
 * decides whether that row's date text is expanded.
 */
package app.printschedule

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util3.DateTimeHelper
import com.garlelia.android.crew.R

class ScheduleAdapter(
        private val context: Context,
        private val itemClickListener: AdminListener
) : RecyclerView.Adapter<ScheduleItemViewHolder>() {

    private val items = mutableListOf<ScheduleItem>()

    override fun onBindViewHolder(holder: ScheduleItemViewHolder, position: Int) {
        val item = items[position]
        val now = System.currentTimeMillis()
        // The label is computed at bind time from the item's start and end together with the
        // current time.
        val dateText = DateTimeHelper.formatScheduleDateRange(context, now, item.start.toLong(), item.end.toLong())

        holder.apply {
            val isSelected = itemClickListener.isItemSelected(item)
            val expanded = item.selected
            setText(dateText)
            setSelectedState(isSelected)
            setVisible(expanded)
            setOnClick {
                itemClickListener.onItemSelected(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScheduleItemViewHolder {
        return LayoutInflater
                .from(parent.context)
                .inflate(R.layout.print_schedule_schedule_item, parent, false)
                .let { ScheduleItemViewHolder(it) }
    }

    override fun getItemCount(): Int = items.count()

    /**
     * Copies the list, so later changes to the caller's list don't show, and rebinds every row.
     */
    fun setItems(items: List<ScheduleItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }
}
