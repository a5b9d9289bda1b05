/*
 * Holds a row's view binding and fills a job row from a JobItem.Job, routing row taps to a
 * callback.
 */
package io.crew.android.jobs

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import databinding.ItemJobBinding

internal sealed class BindingViewHolder<T : ViewBinding>(val binding: T) : RecyclerView.ViewHolder(binding.root) {

    class JobViewHolder(bindings: ItemJobBinding) : BindingViewHolder<ItemJobBinding>(bindings) {
        fun bind(item: JobItem.Job, onClick: (JobItem) -> Unit) {
            binding.title.text = item.jobTitle
            binding.checkBox.isChecked = item.isSelected
            // Rebinding replaces the listener, so a recycled row reports only its latest item.
            binding.root.setOnClickListener {
                onClick(item)
            }
        }
    }
}
