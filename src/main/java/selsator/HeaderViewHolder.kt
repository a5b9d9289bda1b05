package selsator

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlelia.android.crew.R

/**
 * View holder for the section headers shown in the Add Coworker list.
 */
class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
  private val titleView: TextView

  init {
    // The inflated layout must contain a TextView with id small_header_entry_title. Otherwise
    // findViewById returns null and construction fails.
    titleView = itemView.findViewById<TextView>(R.id.small_header_entry_title)
  }

  fun bindHeaderText(headerText: String) {
    titleView.text = headerText
  }

  override fun toString(): String {
    return "SelsaTorHeaderViewHolder{<${super.toString()}> }"
  }
}
