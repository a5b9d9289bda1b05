/*
 * Shows the model's search results as a RecyclerView list with sticky section headers. Each row is
 * bound to the listener passed at construction. The model holds all data, and this adapter only
 * reads search items by position. setModel must come before any method other than getItemCount,
 * since the others dereference the model with !!.
 */
package selsator

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import app.coworkers2.SelsaTorViewHolder
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.selsator.SelsaTorViewItem

/**
 * Same layout and header rules as SelsaTorListAdapter, but over the model's search items and
 * searchCount.
 */
internal class SelsaTorSimpleAdapter(private val mListener: SelsaTorListener) :
    RecyclerView.Adapter<SelsaTorViewHolder>(), StickyRecyclerHeadersAdapter<HeaderViewHolder> {

  /**
   * Stays null until setModel is called. While it is null, getItemCount returns 0 and every other
   * method throws a NullPointerException.
   */
  private var model: AddToGroupViewModel? = null

  /**
   * Rows whose sections share a header resource share one sticky header. For example, search rows
   * 0 to 2 in a section with resource R1 all return R1, while a row whose section has resource 0
   * returns NO_ID and gets no header.
   */
  override fun getHeaderId(position: Int): Long {
    val section = model!!.getSearchItem(position).section
    val headerTextRes = section.headerTextRes

    if (headerTextRes == 0) {
      return RecyclerView.NO_ID
    }

    return headerTextRes.toLong()
  }

  override fun onBindHeaderViewHolder(
    holder: HeaderViewHolder,
    position: Int
  ) {
    val section = model!!.getSearchItem(position).section
    val headerTextRes: String

    // The organization name is used only when it is non-empty. Otherwise the section's string
    // resource is shown.
    if (section == SelsaTorViewItem.Section.CURRENT_ORG) {
      val organizationName = model?.organizationName
      headerTextRes = if (TextUtils.isEmpty(organizationName)) {
        holder.itemView.context.getString(section.headerTextRes)
      } else {
        organizationName!!
      }
    } else {
      headerTextRes = holder.itemView.context.getString(section.headerTextRes)
    }

    holder.bindHeaderText(headerTextRes)
  }

  /**
   * Row identity comes from the search item's itemId, not from its position.
   */
  override fun getItemId(position: Int) = model!!.getSearchItem(position).itemId

  override fun onBindViewHolder(
    holder: SelsaTorViewHolder,
    position: Int
  ) {
    holder.bind(model!!.getSearchItem(position), mListener)
  }

  override fun onCreateHeaderViewHolder(parent: ViewGroup) = HeaderViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.small_header_entry, parent,
      false))

  /**
   * The viewType passed in is the layout id returned by getItemViewType, and it is inflated as is.
   */
  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ) = SelsaTorViewHolder(
    LayoutInflater.from(parent.context).inflate(viewType, parent, false))

  override fun getItemCount() = model?.searchCount ?: 0

  override fun getItemViewType(position: Int) = R.layout.coworker_entry

  fun setModel(model: AddToGroupViewModel) {
    this.model = model
  }

  /**
   * Forwards to startContactObservers on the model. The adapter refreshes nothing itself.
   */
  fun refreshHeaders() = model!!.startContactObservers()
}
