/*
 * Adapts a SelectionList to a RecyclerView. Position 0 is the header row and every other position
 * is a user row. Each view type is a layout resource id, so onCreateViewHolder inflates it
 * directly. Selection changes and new user arrays pass straight through to the list. The list's
 * SortedItemCallback is built around this adapter.
 */
package app.conversation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AvatarRowBinding
import app.model.User
import com.garlelia.android.crew.R
import app.addons.SortedItemCallback

class UserAdapter(private val clickListener: ClickListener, countListener: SelectionList.CountListener) : RecyclerView.Adapter<ItemViewHolder>() {

    interface ClickListener {

        fun onHeaderClicked()

        fun onUserClicked(item: UserItem?)

    }

    private val list: SelectionList = SelectionList(SortedItemCallback(this), countListener)

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(list.getItem(position), clickListener)
    }

    /**
     * Taken from the user's hash, so both selection states of one user give the same id.
     */
    override fun getItemId(position: Int): Long {
        return list.getItem(position).getStableId()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return when (viewType) {
            R.layout.delivery_exception_header_entry -> HeaderViewHolder(view, clickListener)
            // The user row layout must be a data-binding layout whose binding is AvatarRowBinding,
            // or the cast fails.
            R.layout.delivery_exception_user_entry -> UserViewHolder(DataBindingUtil.bind<ViewDataBinding>(view)!! as AvatarRowBinding)
            else -> UserViewHolder(DataBindingUtil.bind(view)!!)
        }
    }

    override fun getItemCount(): Int {
        return list.count
    }

    /**
     * Relies on the header sitting first, which fits UserItem.compareTo ordering the header before
     * every user.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            R.layout.delivery_exception_header_entry
        } else {
            R.layout.delivery_exception_user_entry
        }
    }

    fun select(item: UserItem) {
        list.select(item)
    }

    fun deselect(item: UserItem) {
        list.deselect(item)
    }

    fun setUsers(users: Array<User>) {
        list.replaceAll(users)
    }
}
