/*
 * Shows a sorted list of coworker rows and passes each tap on to the AdminAdapter listener. Rows
 * live in a SortedList that treats rows with the same user id as one item and orders rows by name.
 * The list tells this adapter about every insert, move and change. onBindViewHolder gives each
 * row's view state and a click handler to the row binding.
 */
package app.coworkers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import androidx.recyclerview.widget.SortedListAdapterCallback
import app.databinding.ActionableCoworkerBinding
import com.garlelia.android.crew.R

internal class ActionableCoworkerAdapter constructor(
    private val listener: AdminAdapter,
) : RecyclerView.Adapter<ActionableCoworkerAdapter.ViewHolder>() {

    /**
     * Callers add and update rows through this list. Because the callback is built with this
     * adapter, each SortedList change reaches the RecyclerView as an adapter notification.
     */
    val viewStates = SortedList(
        ActionableCoworkerViewState::class.java,
        object : SortedListAdapterCallback<ActionableCoworkerViewState>(this) {
            override fun areItemsTheSame(
                item1: ActionableCoworkerViewState?,
                item2: ActionableCoworkerViewState?
            ): Boolean {
                return item1?.viewData?.user?.id == item2?.viewData?.user?.id
            }

            override fun areContentsTheSame(
                oldItem: ActionableCoworkerViewState?,
                newItem: ActionableCoworkerViewState?
            ): Boolean {
                return oldItem?.viewData == newItem?.viewData
            }

            override fun compare(
                item1: ActionableCoworkerViewState?,
                item2: ActionableCoworkerViewState?
            ): Int {
                // Rows with the same user id compare equal, so SortedList keeps them as one item.
                // Other rows sort by name, with a null name treated as the empty string. compareTo
                // is case-sensitive, so "Zoe" sorts before "adam".
                return if (areItemsTheSame(item1, item2)) {
                    0
                } else {
                    val item1Name = item1?.viewData?.name ?: ""
                    val item2Name = item2?.viewData?.name ?: ""
                    item1Name.compareTo(item2Name)
                }
            }
        }
    )

    fun removeUsers(remainingUserIds: List<String>) {
        // Rows to drop are collected first, because removing inside the indexed loop would shift
        // later positions. An empty remainingUserIds list removes every row.
        val itemsToRemove = mutableListOf<ActionableCoworkerViewState>()
        for (i in 0 until viewStates.size()) {
            if (!remainingUserIds.contains(viewStates[i].viewData.user.id)) {
                itemsToRemove.add(viewStates[i])
            }
        }
        // Batching merges the removals into fewer adapter notifications.
        viewStates.beginBatchedUpdates()
        for (item in itemsToRemove) {
            viewStates.remove(item)
        }
        viewStates.endBatchedUpdates()
    }

    fun findViewState(userId: String?): ActionableCoworkerViewState? {
        // A linear scan is needed because the list is ordered by name, not by id. Returns null
        // when no row has this user id.
        for (i in 0 until viewStates.size()) {
            if (viewStates[i].viewData.user.id == userId) {
                return viewStates[i]
            }
        }
        return null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.actionable_coworker, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = viewStates[position]
        holder.binding.setItem(item)
        holder.binding.setClickHandler(View.OnClickListener { view ->
            this@ActionableCoworkerAdapter.handleItemClick(item, view)
        })
    }

    private fun handleItemClick(item: ActionableCoworkerViewState, view: View) {
        // A tap on any view id other than these four does nothing.
        when (view.id) {
            R.id.container -> {
                listener.toggleMenu(item)
            }
            R.id.avatar -> {
                listener.openProfile(item)
            }
            R.id.primary_action -> {
                listener.toggleAdmin(item)
            }
            R.id.secondary_action -> {
                listener.removeMember(item)
            }
        }
    }

    override fun getItemCount(): Int {
        return viewStates.size()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding: ActionableCoworkerBinding = ActionableCoworkerBinding.bind(itemView)
    }
}
