/*
 * Backs a sticky-header RecyclerView list with the search results of an AddToGroupViewModel.
 * setModel must be called before the list asks for counts, rows or headers, because every other
 * method reads the model with !! and would throw a NullPointerException otherwise. Rows are bound
 * from getSearchItem, and each row's section gives both its header id and its header text. refresh
 * and setFilter only pass work on to the model, which owns the data.
 */
package app.addtogroup

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import selsator.SelsaTorListener
import selsator.AddToGroupViewModel
import selsator.HeaderViewHolder
import androidx.recyclerview.widget.RecyclerView
import app.coworkers2.SelsaTorViewHolder
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.selsator.SelsaTorViewItem

/**
 * Adapter to show entries in [AddToGroupViewModel].
 */
class CoworkerAdapter(private val mListener: SelsaTorListener) :
    RecyclerView.Adapter<SelsaTorViewHolder>(), StickyRecyclerHeadersAdapter<HeaderViewHolder> {

    /**
     * Null until setModel. Every callback reads this one model, so rows, count and headers all
     * come from the same search list.
     */
    private var model: AddToGroupViewModel? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelsaTorViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        // The view type is itself a layout resource id, so it goes straight to inflate.
        // attachToRoot is false because RecyclerView attaches the view.
        return SelsaTorViewHolder(
            inflater.inflate(viewType, parent, false)
        )
    }

    override fun onBindViewHolder(holder: SelsaTorViewHolder, position: Int) {
        holder.bind(model!!.getSearchItem(position), mListener)
    }

    override fun getItemId(position: Int): Long {
        return model!!.getSearchItem(position).itemId
    }

    override fun getItemCount(): Int {
        return model!!.searchCount
    }

    /**
     * Every position returns coworker_entry, so onCreateViewHolder inflates that layout for all
     * rows.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.coworker_entry
    }

    // Creates the sticky header view holder
    override fun onCreateHeaderViewHolder(parent: ViewGroup): HeaderViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        return HeaderViewHolder(inflater.inflate(R.layout.small_header_entry, parent, false))
    }

    // Binds the sticky header text for the item at the given position
    override fun onBindHeaderViewHolder(holder: HeaderViewHolder, position: Int) {
        val item = model!!.getSearchItem(position)
        val section = item.section

        // For the current-organization section, a non-empty organization name replaces the
        // section's generic string. A null or empty name falls through to headerTextRes.
        if (section === SelsaTorViewItem.Section.CURRENT_ORG) {
            val organizationName = model!!.organizationName
            if (!TextUtils.isEmpty(organizationName)) {
                holder.bindHeaderText(organizationName!!)
                return
            }
        }
        holder.bindHeaderText(holder.itemView.context.getString(section.headerTextRes))
    }

    // Header id of the item at the given position, -1 when it has no header
    override fun getHeaderId(position: Int): Long {
        val headerTextRes = model!!.getSearchItem(position).section.headerTextRes
        // A zero resource id means the section has no header text, so -1 marks the row as
        // headerless. Any other id doubles as the header id, so rows of one section share it.
        return if (headerTextRes == 0) -1 else headerTextRes.toLong()
    }

    fun setModel(model: AddToGroupViewModel) {
        this.model = model
    }

    fun refresh() {
        // This adapter never calls a notify method itself, so any redraw after the observers
        // deliver data relies on code outside this class.
        model!!.startContactObservers()
    }

    fun setFilter(filter: String?) {
        // A null filter is passed through unchanged. getSearchItem and searchCount then reflect
        // whatever list the model derives from this term.
        model!!.setSearchTerm(filter)
    }
}
