/*
 * Binds a fixed list of ShiftAssigneeDetail entries to RecyclerView rows, one per entry, through
 * the TwoTextBinding of the shift_assignee_detail_entry layout.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.calendar.ShiftAssigneeDetail
import app.databinding.TwoTextBinding
import androidx.databinding.DataBindingUtil
import com.garlelia.android.crew.R

/**
 * Lists an assignee's details on a calendar item, one shift_assignee_detail_entry row each: the
 * detail's name and its values, one per line.
 */
class ShiftAssigneeAdapter(private val details: List<ShiftAssigneeDetail>) :
  RecyclerView.Adapter<ShiftAssigneeAdapter.DetailViewHolder>() {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailViewHolder {
    // Inflated against the parent for its layout params but not attached to it; RecyclerView adds
    // the row itself.
    val binding: TwoTextBinding = DataBindingUtil.inflate(
      LayoutInflater.from(parent.context),
      R.layout.shift_assignee_detail_entry,
      parent,
      false
    )
    return DetailViewHolder(binding)
  }

  override fun onBindViewHolder(holder: DetailViewHolder, position: Int) {
    holder.bind(details[position])
  }

  override fun getItemCount(): Int = details.size

  class DetailViewHolder(private val binding: TwoTextBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(detail: ShiftAssigneeDetail) {
      binding.title.text = detail.displayName
      // Values ["A", "B"] show as two lines, A then B; a null list sets null text, which a
      // TextView shows as empty.
      binding.body.text = detail.defaultValue?.joinToString("\n")
    }
  }
}
