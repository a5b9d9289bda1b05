/*
 * Feeds OrgItemViewItem rows from a SortedList into a RecyclerView, inflating one data-bound
 * holder per row. The SortedList orders rows by compareTo and reports inserts, removals and
 * changes through SortedItemCallback, which is given this adapter. The holder binds whatever item
 * sits at the requested position at bind time.
 */
package app.ui.org

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import app.databinding.OrgsDropdownItemBinding
import app.ui.transition.asIterable
import com.garlelia.android.crew.ui.home.OrgItemType
import app.addons.SortedItemCallback

class OrgListAdapter : RecyclerView.Adapter<OrgItemViewHolder>() {
    private val updateCallback: SortedList.Callback<OrgItemViewItem> =
        SortedItemCallback(this)
    val items: SortedList<OrgItemViewItem> =
        SortedList(OrgItemViewItem::class.java, updateCallback)

    override fun onBindViewHolder(holder: OrgItemViewHolder, position: Int) {
        val viewItem = items[position]
        holder.bind(viewItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrgItemViewHolder {
        // The row is not attached here because RecyclerView attaches the holder's view itself.
        val itemViewBinding = OrgsDropdownItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false /* attachToParent */
        )

        return OrgItemViewHolder(itemViewBinding)
    }

    // Drops the create-org entry once any listed item disallows org creation
    fun removeCreateOrgItemIfNeeded() {
        // True when at least one row forbids org creation; when none do, the method returns and
        // the list is left as it is.
        val allowCreateOrgItems = items.asIterable().any { !it.allowOrgCreation }
        if (!allowCreateOrgItems) {
            return
        }

        items.asIterable().forEach {
            if (it.id.orgItemType == OrgItemType.CREATE_ORG) {
                items.remove(it)
            }
        }
    }

    fun getItem(i: Int): OrgItemViewItem? {
        return items[i]
    }

    override fun getItemCount(): Int {
        return items.size()
    }

    override fun getItemId(position: Int): Long {
        // The OrgItemId hash widened to Long; RecyclerView consults it only when stable ids are
        // enabled, and rows whose ids hash alike share one id.
        return items[position].id.hashCode().toLong()
    }
}
