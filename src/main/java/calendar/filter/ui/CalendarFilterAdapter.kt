/*
 * Shows job filter checkboxes in a RecyclerView, keeping the rows in a SortedList ordered by
 * JobFilterViewItem's compareTo. setItems replaces the whole list. A checkbox click passes that
 * row's job filter to the view model's toggleEntityFilter, and the adapter itself never changes
 * isSelected.
 */
package calendar.filter.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import app.addons.SortedItemCallback
import app.databinding4.CalendarFilterCheckboxBinding
import io.crew.calendar.filter.CalendarFilterViewModel

internal class CalendarFilterAdapter(
  private val viewModel: CalendarFilterViewModel
) : RecyclerView.Adapter<JobFilterViewHolder>() {

  /**
   * Both getItemCount and onBindViewHolder read this list, and the callback is given this adapter.
   */
  private val items: SortedList<JobFilterViewItem> =
    SortedList(JobFilterViewItem::class.java, SortedItemCallback(adapter = this))

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JobFilterViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    val binding = CalendarFilterCheckboxBinding.inflate(inflater, parent, false)
    val holder = JobFilterViewHolder(binding)

    binding.checkBox.setOnClickListener {
      // The position is read at click time, not at creation, because a holder is reused for other
      // rows; NO_POSITION drops the click.
      val position = holder.bindingAdapterPosition
      if (position == RecyclerView.NO_POSITION) return@setOnClickListener
      val item = items[position]
      viewModel.toggleEntityFilter(item.toJobFilter())
    }

    return holder
  }

  override fun getItemCount(): Int = items.size()

  override fun onBindViewHolder(holder: JobFilterViewHolder, position: Int) {
    val item = items[position]
    holder.bind(item)
  }

  fun setItems(items: List<JobFilterViewItem>) {
    this.items.replaceAll(items)
  }
}
