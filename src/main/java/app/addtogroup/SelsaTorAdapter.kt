/*
 * Shows the AddToGroupViewModel's member list as sticky-header rows and forwards picks, clock
 * ticks and lifecycle calls to that model. Every access goes through model?., so before setModel
 * the list reports zero rows, binds nothing, gives every header id -1, and the other methods do
 * nothing. Row and header data come from getMemberItem and memberCount, and each row's section
 * supplies its header id and text.
 */
package app.addtogroup

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import selsator.SelsaTorListener
import selsator.AddToGroupViewModel
import selsator.HeaderViewHolder
import app.coworkers2.SelsaTorViewHolder
import app.coworkers2.ComposeControlListener
import app.org.Contact
import app.scope.CrewScope
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.selsator.SelsaTorViewItem

/**
 * Adapter to show entries in [AddToGroupViewModel].
 */
class SelsaTorAdapter(private val mListener: SelsaTorListener) :
    RecyclerView.Adapter<SelsaTorViewHolder>(), ComposeControlListener,
    StickyRecyclerHeadersAdapter<HeaderViewHolder> {

    /**
     * Null until setModel. Every method reads it with ?., so calls made before a model is set are
     * silently dropped.
     */
    private var model: AddToGroupViewModel? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelsaTorViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        return SelsaTorViewHolder(inflater.inflate(viewType, parent, false))
    }

    override fun onBindViewHolder(holder: SelsaTorViewHolder, position: Int) {
        // If the model or the item at this position is missing, the holder is not rebound and
        // keeps whatever it showed before.
        model?.getMemberItem(position)?.apply { holder.bind(this, mListener) }
    }

    override fun getItemId(position: Int): Long {
        // Falls back to 0 when there is no model or item, so every such row gets the same id 0.
        return model?.getMemberItem(position)?.itemId ?: 0
    }

    override fun getItemCount(): Int {
        return model?.memberCount ?: 0
    }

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
        // Without a model or an item, the header is left unbound.
        val item = model?.getMemberItem(position) ?: return
        val section = item.section
        // A non-empty organization name overrides the generic header string for the
        // current-organization section. A null or empty name falls through to headerTextRes.
        if (section === SelsaTorViewItem.Section.CURRENT_ORG) {
            val organizationName = model?.organizationName
            if (!TextUtils.isEmpty(organizationName)) {
                holder.bindHeaderText(organizationName!!)
                return
            }
        }
        holder.bindHeaderText(holder.itemView.context.getString(section.headerTextRes))
    }

    // Header id of the item at the given position, -1 when it has no header
    override fun getHeaderId(position: Int): Long {
        // For example, a section whose headerTextRes is 0 yields -1 (no header), and so does a
        // missing model or item. Any non-zero resource id becomes the header id.
        return model?.getMemberItem(position)?.section?.headerTextRes?.takeIf { it != 0 }?.toLong() ?: -1
    }

    override fun onTimeTick(time: Long) {
        // Reached through ComposeControlListener. The tick's time is handed to the model
        // unchanged.
        model?.updateCurrentTime(time)
    }

    fun setCrewScope(crewScope: CrewScope) {
        // Dropped if setModel has not run yet, so the model must be set first for the scope to
        // reach it.
        model?.setCrewScope(crewScope)
    }

    fun clearSelection() {
        // Only calls the model's clearNewScheduleItem. The adapter holds no selection state of its
        // own.
        model?.clearNewScheduleItem()
    }

    fun collapseAll() {
        // Only calls the model's finishSearch. The adapter itself changes no rows.
        model?.finishSearch()
    }

    fun setModel(model: AddToGroupViewModel) {
        this.model = model
    }

    fun refresh() {
        // Only calls the model's addNewScheduleItem.
        model?.addNewScheduleItem()
    }

    fun updateSelections(
        userIds: Set<String>,
        addressableGroupIds: Set<String>,
        newInvitableUsers: Set<Contact>
    ) {
        // The three sets are handed over as given. resetInvites reuses this same call with three
        // empty sets.
        model?.addInvitees(userIds, addressableGroupIds, newInvitableUsers)
    }

    /**
     * Drops every pick, as after the organization was reset.
     */
    fun resetInvites() {
        model?.addInvitees(emptySet(), emptySet(), emptySet())
    }

    /**
     * Stops the model and empties its lists.
     */
    fun clear() {
        model?.unsubscribe()
    }
}
