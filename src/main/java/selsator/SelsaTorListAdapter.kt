/*
 * Presents the member items of an AddToGroupViewModel as a RecyclerView list with sticky section
 * headers. Each row is bound to the listener passed at construction. The adapter keeps no list
 * state of its own. Search terms, selection updates, time changes and subscription calls are all
 * forwarded to the model. setModel must be called before any method other than getItemCount,
 * because the other methods dereference the model with !!.
 */
package selsator

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import app.coworkers2.SelsaTorViewHolder
import app.coworkers2.ComposeControlListener
import app.org.Contact
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.selsator.SelsaTorViewItem
import org.joda.time.DateTimeZone

internal class SelsaTorListAdapter(private val mListener: SelsaTorListener) :
  RecyclerView.Adapter<SelsaTorViewHolder>(), ComposeControlListener,
  StickyRecyclerHeadersAdapter<HeaderViewHolder> {

  /**
   * Stays null until setModel is called. getItemCount reports 0 while it is null, so RecyclerView
   * sees an empty list. Every other method throws a NullPointerException if called in that state.
   */
  private var model: AddToGroupViewModel? = null

  /**
   * The header id is the section's header string resource id. Adjacent rows in the same section
   * therefore share one sticky header. For example, rows 0 to 4 whose section has resource R1 all
   * return R1 and get a single header. A resource id of 0 gives NO_ID, which means the row has no
   * header.
   */
  override fun getHeaderId(position: Int): Long {
    val section = model!!.getMemberItem(position).section
    val headerTextRes = section.headerTextRes

    if (headerTextRes == 0) {
      return RecyclerView.NO_ID
    }

    return headerTextRes.toLong()
  }

  override fun getItemId(position: Int): Long = model!!.getMemberItem(position).itemId

  override fun onBindHeaderViewHolder(
    holder: HeaderViewHolder,
    position: Int
  ) {
    val section = model!!.getMemberItem(position).section
    val headerTextRes: String

    // The current-organization section is titled with the model's organization name when that name
    // is non-empty. If the name is null or empty, the section's own string resource is used
    // instead. All other sections always use their resource.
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

  override fun onBindViewHolder(
    holder: SelsaTorViewHolder,
    position: Int
  ) {
    holder.bind(model!!.getMemberItem(position), mListener)
  }

  override fun onCreateHeaderViewHolder(parent: ViewGroup) = HeaderViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.small_header_entry, parent,
      false))

  /**
   * viewType is a layout resource id, because getItemViewType returns the coworker_entry layout.
   * It is inflated directly without a lookup.
   */
  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ) = SelsaTorViewHolder(
    LayoutInflater.from(parent.context).inflate(viewType, parent, false))

  /**
   * These methods each forward to one model call. Any ordering or effect they have comes from the
   * model, not from this adapter.
   */
  fun onTimeZoneChanged(deviceDateTimeZone: DateTimeZone) = model!!.setDeviceTimeZone(
      deviceDateTimeZone)

  override fun onTimeTick(time: Long) = model!!.updateCurrentTime(time)

  fun refreshAll() = model!!.finishSearch()

  /**
   * Uses the safe call rather than !!, so RecyclerView can ask for the count before a model is
   * attached.
   */
  override fun getItemCount() = model?.memberCount ?: 0

  override fun getItemViewType(position: Int) = R.layout.coworker_entry

  fun refreshCoworkers() = model!!.subscribe()

  fun setModel(model: AddToGroupViewModel) {
    this.model = model
  }

  fun clearSelection() = model!!.enableSearch()

  fun search(term: String?) = model!!.setSearchTerm(term)

  fun updateSelection(
    userIds: Set<String>,
    addressableGroupIds: Set<String>,
    newInvitableUsers: Set<Contact>
  ) = model!!.addInvitees(userIds, addressableGroupIds, newInvitableUsers)

  fun clearInvites() = model!!.unsubscribe()
}
