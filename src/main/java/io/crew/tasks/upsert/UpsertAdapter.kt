/*
 * Shows a list of typed rows in a RecyclerView, backed by a SortedList. setViewItems replaces the
 * list contents. getItemViewType reports each item's type as an enum ordinal, and
 * onCreateViewHolder turns that ordinal back into the type to choose a layout and holder class.
 * onBindViewHolder then casts the item to the subclass that holder expects and passes it, with
 * callbacks from the listener, to the holder. The type, layout, holder and item subclass must stay
 * paired across these three methods, or a bind fails.
 */
package io.crew.tasks.upsert

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import androidx.viewbinding.ViewBinding
import app.databinding3.ActionBaseBinding
import app.databinding3.AttachmentListBinding
import app.databinding3.AvatarHeaderBinding
import app.databinding3.DateTimeSettingsBinding
import app.databinding3.IconTitleBinding
import app.databinding3.SwitchBaseBinding
import app.databinding3.TaskDetailsBinding
import app.databinding3.TaskRowBindingBase
import app.databinding3.TextInputBinding
import app.databinding3.TripleTextBinding
import app.databinding3.ViewLabelBinding
import com.garlelia.android.crew.R
import app.resources4.inflateBinding
import app.addons.SortedItemCallback

/**
 * The listener supplies every row callback as a method reference, and bindBindings receives the
 * CORE and ATTACHMENTS bindings once, right after each is inflated.
 */
internal class UpsertAdapter(
        val listener: UpsertView,
        private val bindBindings: (viewBinding: ViewBinding) -> Unit
) : RecyclerView.Adapter<UpsertViewHolder>() {

    /**
     * SortedList keeps the items ordered through a SortedItemCallback that is built around this
     * adapter.
     */
    val items: SortedList<UpsertViewItem> = SortedList(UpsertViewItem::class.java, SortedItemCallback(this))

    override fun onBindViewHolder(holder: UpsertViewHolder, position: Int) {
        // The holder was created for this position's view type, so each branch's cast relies on
        // getItemViewType and onCreateViewHolder agreeing; a mismatched item subclass throws
        // ClassCastException.
        val item = items[position]
        when (holder) {
            is UpsertViewHolder.TextInputViewHolder -> {
                holder.bind(item as UpsertViewItem.Core)
            }
            is UpsertViewHolder.EditRowViewHolder -> {
                holder.bind(item as UpsertViewItem.Execution, listener::navigateBack)
            }
            is UpsertViewHolder.AssigneesViewHolder -> {
                holder.bind(item as UpsertViewItem.AssignedTo, listener::showDatePicker)
            }
            is UpsertViewHolder.RecurrenceViewHolder -> {
                holder.bind(item as UpsertViewItem.Repeats, listener::setRecurrence, listener::setCompleted)
            }
            is UpsertViewHolder.DateTimeViewHolder -> {
                holder.bind(item as UpsertViewItem.Due, listener::setLoading, listener::setProofRequired, listener::showTimePicker, listener::dismissDialog)
            }
            is UpsertViewHolder.ConfirmationViewHolder -> {
                holder.bind(item as UpsertViewItem.Proof, listener::showAssignees)
            }
            is UpsertViewHolder.SimpleTextViewHolder -> {
                holder.bind(item as UpsertViewItem.SubtaskHeader)
            }
            is UpsertViewHolder.SubtaskViewHolder -> {
                holder.bind(item as UpsertViewItem.Subtask, listener::setAssignee)
            }
            is UpsertViewHolder.AddButtonViewHolder -> {
                // This row binds no item data, only a click callback, so the item at this position
                // goes unused.
                holder.bind(listener::showRepeats)
            }
            is UpsertViewHolder.RowClickViewHolder -> {
                holder.bind(item as UpsertViewItem.RemoveSubtask, listener::showDialog)
            }
            is UpsertViewHolder.AttachmentsSectionViewHolder -> {
                holder.bind(item as UpsertViewItem.Attachments, listener::setRepeatsVisible, listener::onDocumentClicked, listener::showDocumentMenu, listener::showOperationProgress)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UpsertViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType is the ordinal that getItemViewType returned, so indexing values() recovers the
        // enum; for example, ordinal 3 yields the fourth declared type. A number outside the
        // enum's range throws before the when is reached.
        val type = UpsertViewItemType.values()[viewType]
        return when (type) {
            UpsertViewItemType.CORE -> {
                val binding = R.layout.view_item_tasks_upsert_core.inflateBinding<TextInputBinding>(inflater, parent)
                // Runs only at inflation, not on each rebind, so a recycled holder keeps whatever
                // it set up here.
                bindBindings(binding)
                UpsertViewHolder.TextInputViewHolder(binding)
            }
            UpsertViewItemType.EXECUTION -> {
                val binding = R.layout.view_item_tasks_upsert_execution.inflateBinding<TripleTextBinding>(inflater, parent)
                UpsertViewHolder.EditRowViewHolder(binding)
            }
            UpsertViewItemType.ASSIGNED_TO -> {
                val binding = R.layout.view_item_tasks_upsert_assigned_to.inflateBinding<AvatarHeaderBinding>(inflater, parent)
                UpsertViewHolder.AssigneesViewHolder(binding)
            }
            UpsertViewItemType.REPEATS -> {
                val binding = R.layout.view_item_tasks_upsert_repeats.inflateBinding<SwitchBaseBinding>(inflater, parent)
                UpsertViewHolder.RecurrenceViewHolder(binding)
            }
            UpsertViewItemType.DUE -> {
                val binding = R.layout.view_item_tasks_upsert_due.inflateBinding<DateTimeSettingsBinding>(inflater, parent)
                UpsertViewHolder.DateTimeViewHolder(binding)
            }
            UpsertViewItemType.PROOF -> {
                val binding = R.layout.view_item_tasks_upsert_proof.inflateBinding<TaskDetailsBinding>(inflater, parent)
                UpsertViewHolder.ConfirmationViewHolder(binding)
            }
            UpsertViewItemType.SUBTASK_HEADER -> {
                val binding = R.layout.view_item_tasks_header.inflateBinding<ViewLabelBinding>(inflater, parent)
                UpsertViewHolder.SimpleTextViewHolder(binding)
            }
            UpsertViewItemType.SUBTASK -> {
                val binding = R.layout.view_item_tasks_upsert_subtask.inflateBinding<TaskRowBindingBase>(inflater, parent)
                UpsertViewHolder.SubtaskViewHolder(binding)
            }
            UpsertViewItemType.ADD_SUBTASK -> {
                val binding = R.layout.view_item_tasks_upsert_add_subtask.inflateBinding<IconTitleBinding>(inflater, parent)
                UpsertViewHolder.AddButtonViewHolder(binding)
            }
            UpsertViewItemType.REMOVE_SUBTASK -> {
                val binding = R.layout.view_item_tasks_upsert_remove.inflateBinding<ActionBaseBinding>(inflater, parent)
                UpsertViewHolder.RowClickViewHolder(binding)
            }
            UpsertViewItemType.ATTACHMENTS -> {
                val binding = R.layout.view_item_tasks_common_attachments.inflateBinding<AttachmentListBinding>(inflater, parent)
                // As with CORE, the attachments binding is handed out once, before the holder
                // wraps it.
                bindBindings(binding)
                UpsertViewHolder.AttachmentsSectionViewHolder(binding)
            }
            else -> throw IllegalArgumentException("Unsupported item type: $viewType")
        }
    }

    fun setViewItems(viewItems: List<UpsertViewItem>) {
        // replaceAll swaps in the whole new list, and SortedList works out and reports the
        // resulting changes through its callback, so callers pass the full item set each time.
        items.replaceAll(viewItems)
    }

    override fun getItemCount(): Int {
        return items.size()
    }

    override fun getItemViewType(position: Int): Int {
        // The ordinal is the int view type, so reordering the enum constants changes these numbers
        // but keeps the mapping in onCreateViewHolder consistent.
        return items[position].type.ordinal
    }
}
