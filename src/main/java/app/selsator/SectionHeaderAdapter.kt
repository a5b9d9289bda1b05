/*
 * Feeds a RecyclerView with coworker rows from a SelsaTorModel and supplies sticky section headers
 * for them. Every row uses one layout. Rows whose sections share a header string resource also
 * share a header id, so the sticky headers library groups them under one header. setModel must be
 * called before the adapter is used, because each lookup dereferences the model with !!.
 */
package app.selsator

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.selsator.SelsaTorViewItem
import app.coworkers2.SelsaTorViewHolder
import selsator.SelsaTorListener
import selsator.HeaderViewHolder

internal class SectionHeaderAdapter(private val mListener: SelsaTorListener) : RecyclerView.Adapter<SelsaTorViewHolder>(), StickyRecyclerHeadersAdapter<HeaderViewHolder> {

    private var model: SelsaTorModel? = null

    override fun getHeaderId(position: Int): Long {
        val resourceId = model!!.getSearchItemAt(position).section.headerTextRes
        // A section without a header string (resource 0) gets -1, a negative id that the sticky
        // headers library treats as having no header.
        return if (resourceId == 0) {
            -1
        } else {
            resourceId.toLong()
        }
    }

    override fun onBindHeaderViewHolder(viewHolder: HeaderViewHolder, position: Int) {
        var multiAssignAdminEntity = model!!.getSearchItemAt(position).section
        var headerText: String? = null
        // The current organization's header shows its name and falls back to the section's string
        // when that name is null or empty.
        if (multiAssignAdminEntity == SelsaTorViewItem.Section.CURRENT_ORG) {
            headerText = model!!.organizationName
        }
        if (TextUtils.isEmpty(headerText)) {
            headerText = viewHolder.itemView.context.getString(multiAssignAdminEntity.headerTextRes)
        }
        viewHolder.bindHeaderText(headerText!!)
    }

    //<editor-fold desc="RecyclerView.Adapter<SelsaTorViewHolder> implementation.">
    override fun getItemId(position: Int): Long {
        return model!!.getSearchItemAt(position).itemId
    }

    override fun onBindViewHolder(holder: SelsaTorViewHolder, position: Int) {
        holder.bind(model!!.getSearchItemAt(position), mListener)
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): HeaderViewHolder {
        return HeaderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.small_header_entry, parent, false))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelsaTorViewHolder {
        // viewType is the layout resource id itself, as returned by getItemViewType.
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return SelsaTorViewHolder(view)
    }

    override fun getItemCount(): Int {
        return model!!.searchItemCount
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.coworker_entry
    }
    //</editor-fold>

    fun setModel(model: SelsaTorModel) {
        // Only stores the model; the list changes on screen only after the adapter is notified of
        // a data-set change.
        this.model = model
    }
}
