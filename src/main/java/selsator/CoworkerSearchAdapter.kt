/*
 * Binds a SelsaTorListPresenter's search results to a RecyclerView with sticky section headers.
 * Every row and header lookup reads model.getSearchItem(position). The header id is the section's
 * string resource, so consecutive items of one section share a single header. setModel must be
 * called before rows bind, because the header, id and bind callbacks dereference model with !!;
 * only getItemCount and setSearchQuery tolerate a null model.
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
internal class CoworkerSearchAdapter(private val listener: SelsaTorListener) : RecyclerView.Adapter<SelsaTorViewHolder>(), StickyRecyclerHeadersAdapter<HeaderViewHolder> {
  private var model: SelsaTorListPresenter? = null
  val itemTracker: SortedItemCallback<SelsaTorViewItem> = SortedItemCallback<SelsaTorViewItem>(this)

  @SuppressLint("ResourceType")
  @MainThread
  override fun getHeaderId(position: Int): Long {
    // -1 means no header at this position, both for a missing item and for a section whose
    // resource is 0.
    val item = model!!.getSearchItem(position) ?: return -1L
    val resource = item.section.headerTextRes
    return if (resource != 0) resource.toLong() else -1L
  }

  @MainThread
  override fun getItemViewType(position: Int): Int {
    return R.layout.coworker_entry
  }

  fun setSearchQuery(query: String?) {
    model?.setSearchText(query)
  }

  @MainThread
  override fun onCreateHeaderViewHolder(parent: ViewGroup): HeaderViewHolder {
    val v = LayoutInflater.from(parent.context).inflate(R.layout.small_header_entry, parent, false)
    return HeaderViewHolder(v)
  }

  @MainThread
  override fun onBindHeaderViewHolder(vh: HeaderViewHolder, position: Int) {
    val item = model!!.getSearchItem(position) ?: return
    val section = item.section
    // The current-org section shows the organization's name when one is set; otherwise it uses the
    // section's string resource like every other section.
    if (section == SelsaTorViewItem.Section.CURRENT_ORG) {
      val orgName = model?.organizationName
      if (!TextUtils.isEmpty(orgName)) {
        vh.bindHeaderText(orgName!!)
        return
      }
    }
    val headerResource = section.headerTextRes
    vh.bindHeaderText(vh.itemView.context.getString(headerResource))
  }

  @MainThread
  override fun getItemCount(): Int {
    return model?.getSearchSize() ?: 0
  }

  override fun getItemId(position: Int): Long {
    val item = model!!.getSearchItem(position)
    // A missing item maps to id 0 here, whereas SelsaTorAdapter throws for it.
    return item?.itemId ?: 0L
  }

  @MainThread
  override fun onBindViewHolder(vh: SelsaTorViewHolder, position: Int) {
    val item = model!!.getSearchItem(position) ?: return
    vh.bind(item, listener)
  }

  @MainThread
  override fun onCreateViewHolder(parent: ViewGroup, typeView: Int): SelsaTorViewHolder {
    // The view type is the layout id itself, so it inflates directly with no lookup;
    // getItemViewType always returns coworker_entry.
    val view = LayoutInflater.from(parent.context).inflate(typeView, parent, false)
    return SelsaTorViewHolder(view)
  }

  fun setModel(model: SelsaTorListPresenter) {
    this.model = model
  }
}
