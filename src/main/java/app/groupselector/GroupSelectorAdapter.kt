package app.groupselector

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.GroupSelectorItemBinding
import com.garlelia.android.crew.R

/**
 * View adapter for the list of selectable groups.
 */
class GroupSelectorAdapter(private val listController: GroupListController) :
    RecyclerView.Adapter<GroupSelectorAdapter.GroupViewHolder>() {

    init {
        // Must run before the adapter gets observers, since RecyclerView rejects the change after
        // that. Ids come from getItemId below.
        setHasStableIds(true)
    }

    /**
     * ViewHolder for a group row.
     */
    class GroupViewHolder(
        private val dataBinding: GroupSelectorItemBinding,
        private val listController: GroupListController
    ) : RecyclerView.ViewHolder(dataBinding.root) {
        init {
            // Every row shows the same group icon, so it is set once per holder and bind never
            // changes it.
            dataBinding.avatarImage.setImageResourceWithoutCropping(R.drawable.ic_group)
        }

        /**
         * Binds the view item to the view.
         * @param item the view item.
         */
        fun bind(item: GroupSelectorItem) {
            val group = item.getGroup()
            dataBinding.titleText.text = group.name
            // Holders are recycled, so the unselected branch must clear the text or a stale
            // checkmark stays on screen.
            if (item.getIsSelected()) {
                dataBinding.nameText.setText(R.string.crew_checkmark)
            } else {
                dataBinding.nameText.text = null
            }
            // Set again on every bind so a click reports the item now bound, not the one bound
            // when the holder was created.
            itemView.setOnClickListener { listController.onGroupSelected(item) }
        }
    }

    /**
     * Called to bind the view holder.
     * @param holder the view holder.
     * @param position the position of the item.
     */
    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
        val group = listController.get(position)
        holder.bind(group)
    }

    /**
     * Called to return a stable item id.
     * @param position the position of the item.
     */
    override fun getItemId(position: Int): Long {
        val item = listController.get(position)
        // The id is the item's hash widened to Long. Items with equal hashes get equal ids.
        return item.hashCode().toLong()
    }

    /**
     * Called to create the view holder.
     * @param parent the parent view.
     * @param viewType the view type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the row gets its layout params.
        val dataBinding = DataBindingUtil.inflate<GroupSelectorItemBinding>(
            inflater,
            R.layout.group_selector_item,
            parent,
            false
        )
        return GroupViewHolder(dataBinding, listController)
    }

    /**
     * Returns the number of items in the list.
     */
    override fun getItemCount(): Int {
        return listController.itemCount
    }
}
