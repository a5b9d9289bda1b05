/*
 * Binds the presenter's main list, read through getMainItem and mainSize, into a RecyclerView with
 * sticky section headers, the same way the search adapter does. Its public commands forward
 * straight to the presenter without touching adapter state: showLoading starts it, deselectAll and
 * close both stop it, and selectAll, hideLoading, refresh, clearItems and
 * setEveryoneConversationId add or remove entries. The commands do nothing while the model is
 * null. The header, id and bind callbacks dereference it with !!, so setModel must come first.
 */
package selsator

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.MainThread
import androidx.recyclerview.widget.RecyclerView
import app.addons.SortedItemCallback
import app.coworkers2.SelsaTorViewHolder
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.selsator.SelsaTorViewItem

/**
 * Adapter used to populate the add coworkers RecyclerView.
 */
internal class SelsaTorAdapter(private val listener: SelsaTorListener) : RecyclerView.Adapter<SelsaTorViewHolder>(), StickyRecyclerHeadersAdapter<HeaderViewHolder> {
  private var model: SelsaTorListPresenter? = null
  val itemTracker: SortedItemCallback<SelsaTorViewItem> = SortedItemCallback<SelsaTorViewItem>(this)

  fun clearItems() {
    model?.removeNewAnnouncement()
  }

  @SuppressLint("ResourceType")
  @MainThread
  override fun getHeaderId(position: Int): Long {
    // Returns no header (-1) for a missing item or a section without a string resource.
    val item = model!!.getMainItem(position) ?: return -1L
    val resource = item.section.headerTextRes
    return if (resource != 0) resource.toLong() else -1L
  }

  @MainThread
  override fun getItemViewType(position: Int): Int {
    return R.layout.coworker_entry
  }

  @MainThread
  override fun onCreateHeaderViewHolder(parent: ViewGroup): HeaderViewHolder {
    val v = LayoutInflater.from(parent.context).inflate(R.layout.small_header_entry, parent, false)
    return HeaderViewHolder(v)
  }

  @MainThread
  override fun onBindHeaderViewHolder(viewHolder: HeaderViewHolder, position: Int) {
    val item = model!!.getMainItem(position) ?: return
    val section = item.section
    // A non-empty organization name replaces the current-org section's string.
    if (section == SelsaTorViewItem.Section.CURRENT_ORG) {
      val orgName = model?.organizationName
      if (!TextUtils.isEmpty(orgName)) {
        viewHolder.bindHeaderText(orgName!!)
        return
      }
    }
    val headerResource = section.headerTextRes
    viewHolder.bindHeaderText(viewHolder.itemView.context.getString(headerResource))
  }

  @MainThread
  override fun getItemCount(): Int {
    // With no model the adapter reports zero rows, so nothing binds before setModel.
    return if (model != null) model!!.mainSize else 0
  }

  fun refresh() {
    model?.removeEveryoneConversation()
  }

  override fun getItemId(position: Int): Long {
    // The row and header callbacks skip a missing item, but an id lookup for one throws.
    val item = model!!.getMainItem(position) ?: throw IllegalArgumentException("Invalid position")
    return item.itemId
  }

  @MainThread
  override fun onBindViewHolder(viewHolder: SelsaTorViewHolder, position: Int) {
    val item = model!!.getMainItem(position) ?: return
    viewHolder.bind(item, listener)
  }

  @MainThread
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelsaTorViewHolder {
    // viewType is the layout resource returned by getItemViewType.
    val layout = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
    return SelsaTorViewHolder(layout)
  }

  @MainThread
  fun showLoading() {
    model?.start()
  }

  @MainThread
  fun setEveryoneConversationId(everyoneConversationId: String) {
    model?.addEveryoneConversation(everyoneConversationId)
  }

  @MainThread
  fun selectAll() {
    model?.addNewAnnouncement()
  }

  @MainThread
  fun deselectAll() {
    model?.stop()
  }

  @MainThread
  fun close() {
    model?.stop()
  }

  @MainThread
  fun setModel(model: SelsaTorListPresenter) {
    this.model = model
  }

  fun hideLoading() {
    model?.addInviteCoworkers()
  }
}
