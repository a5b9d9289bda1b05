/*
 * Shows job items in a RecyclerView backed by a SortedList, whose callback receives this adapter.
 * Each job position maps to view type 0, and creating a holder for that type inflates the job
 * layout. Binding hands each row its item plus the view model's onJobPicked as its callback.
 */
package io.crew.android.jobs

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import databinding.ItemJobBinding
import app.addons.SortedItemCallback

internal class JobPickerAdapter(private val pickerViewModel: JobPickerViewModel) : RecyclerView.Adapter<BindingViewHolder<*>>() {

    val items = SortedList(JobItem::class.java, SortedItemCallback(this))

    override fun getItemViewType(i: Int): Int {
        // Any item other than a job throws, so the list must hold only JobItem.Job entries.
        return when (items[i]) {
            is JobItem.Job -> 0
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun onBindViewHolder(holder: BindingViewHolder<*>, index: Int) {
        val item = items[index]
        when (holder) {
            is BindingViewHolder.JobViewHolder -> holder.bind(item as JobItem.Job, pickerViewModel::onJobPicked)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // This type 0 must match the value getItemViewType returns for jobs.
            0 -> BindingViewHolder.JobViewHolder(ItemJobBinding.inflate(layoutInflater, parent, false))
            else -> throw IllegalArgumentException("Unhandled view type: $viewType")
        }
    }

    override fun getItemCount() = items.size()
}
