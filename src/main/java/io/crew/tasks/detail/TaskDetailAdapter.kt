package io.crew.tasks.detail

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList

import app.addons.SortedItemCallback
import io.crew.tasks.detail.TaskDetailViewItemType.ASSIGNED_TO_HEADER
import io.crew.tasks.detail.TaskDetailViewItemType.ASSIGNED_TO_MULTI
import io.crew.tasks.detail.TaskDetailViewItemType.ASSIGNED_TO_NOTHING
import io.crew.tasks.detail.TaskDetailViewItemType.ASSIGNED_TO_SINGLE
import io.crew.tasks.detail.TaskDetailViewItemType.ATTACHMENTS
import io.crew.tasks.detail.TaskDetailViewItemType.CORE
import io.crew.tasks.detail.TaskDetailViewItemType.CREATED_BY
import io.crew.tasks.detail.TaskDetailViewItemType.CREATED_BY_HEADER
import io.crew.tasks.detail.TaskDetailViewItemType.LOCATION
import io.crew.tasks.detail.TaskDetailViewItemType.LOCATION_HEADER
import io.crew.tasks.detail.TaskDetailViewItemType.NOTES
import io.crew.tasks.detail.TaskDetailViewItemType.PROOF
import io.crew.tasks.detail.TaskDetailViewItemType.RECURRENCE
import io.crew.tasks.detail.TaskDetailViewItemType.SUBTASK
import io.crew.tasks.detail.TaskDetailViewItemType.SUBTASK_HEADER
import app.resources4.inflateBinding

class TaskDetailAdapter(val listener: TaskDetailActions) :
  RecyclerView.Adapter<DetailViewHolder>() {

  /**
   * Item order and identity come from SortedItemCallback, which is given this adapter.
   */
  private val items =
    SortedList(TaskDetailViewItem::class.java, SortedItemCallback(this))

  fun replaceItems(viewItems: List<TaskDetailViewItem>) {
    // SortedList.replaceAll drops items missing from viewItems, sorts the rest and sends per-item
    // change events through the callback instead of one full refresh; entries the callback treats
    // as the same item are kept once.
    items.replaceAll(viewItems)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int ): DetailViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    // viewType only comes from getItemViewType, so it is a valid ordinal; any other value would
    // throw ArrayIndexOutOfBoundsException.
    return when (TaskDetailViewItemType.values()[viewType]) {
      // All three header types share the CREATED_BY_HEADER layout and the same holder class.
      ASSIGNED_TO_HEADER,
      CREATED_BY_HEADER,
      SUBTASK_HEADER,
      -> DetailViewHolder.TitleViewHolder(
        inflateBinding(TaskDetailViewItemType.CREATED_BY_HEADER.layoutId, inflater, parent))
      CORE -> {
        DetailViewHolder.TextDetailViewHolder(
            inflateBinding(TaskDetailViewItemType.CORE.layoutId, inflater, parent))
      }
      ATTACHMENTS -> DetailViewHolder.AttachmentsViewHolder(
          inflateBinding(TaskDetailViewItemType.ATTACHMENTS.layoutId, inflater, parent))
      CREATED_BY -> DetailViewHolder.MemberViewHolder(
          inflateBinding(TaskDetailViewItemType.CREATED_BY.layoutId, inflater, parent))
      ASSIGNED_TO_SINGLE -> DetailViewHolder.MemberViewHolder(
        inflateBinding(TaskDetailViewItemType.ASSIGNED_TO_SINGLE.layoutId, inflater, parent))
      ASSIGNED_TO_NOTHING -> DetailViewHolder.AssignTaskViewHolder(
        inflateBinding(TaskDetailViewItemType.ASSIGNED_TO_NOTHING.layoutId, inflater, parent))
      ASSIGNED_TO_MULTI -> DetailViewHolder.SeeAllViewHolder(
          inflateBinding(TaskDetailViewItemType.ASSIGNED_TO_MULTI.layoutId, inflater, parent))
      RECURRENCE -> DetailViewHolder.NoteViewHolder(
          inflateBinding(TaskDetailViewItemType.RECURRENCE.layoutId, inflater, parent))
      LOCATION_HEADER -> DetailViewHolder.HeaderViewHolder(
          inflateBinding(TaskDetailViewItemType.LOCATION_HEADER.layoutId, inflater, parent))
      LOCATION -> DetailViewHolder.LinkViewHolder(
          inflateBinding(TaskDetailViewItemType.LOCATION.layoutId, inflater, parent))
      PROOF -> DetailViewHolder.ImageActionViewHolder(
          inflateBinding(TaskDetailViewItemType.PROOF.layoutId, inflater, parent))
      SUBTASK -> DetailViewHolder.CompletableItemViewHolder(
          inflateBinding(TaskDetailViewItemType.SUBTASK.layoutId, inflater, parent))
      NOTES -> DetailViewHolder.EditViewHolder(
          inflateBinding(TaskDetailViewItemType.NOTES.layoutId, inflater, parent))
    }
  }

  override fun onBindViewHolder(holder: DetailViewHolder, position: Int) {
    val item = items[position]
    // Each holder class is created only for the item types mapped to it in onCreateViewHolder, so
    // the casts below hold only while both mappings stay in step; a mismatch throws
    // ClassCastException at bind time.
    when (holder) {
      is DetailViewHolder.TitleViewHolder ->
        holder.bind(item as TaskDetailViewItem.Header)
      is DetailViewHolder.TextDetailViewHolder -> holder.bind(item as TaskDetailViewItem.Core)
      is DetailViewHolder.MemberViewHolder -> holder.bind(item as SingleEntityItem) { entityReference ->
        listener.onDateSelected(entityReference)
      }
      is DetailViewHolder.NoteViewHolder -> holder.bind(item as TaskDetailViewItem.Recurrence)
      is DetailViewHolder.AttachmentsViewHolder -> holder.bind(
        item as TaskDetailViewItem.Attachments, NoOpBooleanConsumer::accept, { documentId ->
        listener.onDocumentClicked(documentId)
      }, NoOpStringConsumer::accept, NoOpStringSecondConsumer::accept)
      is DetailViewHolder.HeaderViewHolder -> holder.bind(item as TaskDetailViewItem.LocationHeader)
      is DetailViewHolder.LinkViewHolder -> holder.bind(item as TaskDetailViewItem.Location){
        listener.onNameChanged(it)
      }
      is DetailViewHolder.SeeAllViewHolder -> holder.bind(item as TaskDetailViewItem.AssignedToMulti) {
        listener.onRecurrenceClicked()
      }
      is DetailViewHolder.AssignTaskViewHolder -> holder.bind(item as TaskDetailViewItem.AssignedToNothing) {
        listener.onSubtaskAdded()
      }
      is DetailViewHolder.ImageActionViewHolder -> holder.bind(item as TaskDetailViewItem.Proof, {
        listener.onAddAttachment()
      }) {
        listener.onTitleChanged(it)
      }
      is DetailViewHolder.CompletableItemViewHolder -> {
        holder.bind(item as TaskDetailViewItem.Subtask, {
          listener.onNoteChanged(it)
        }) {
          listener.onLocationChanged(it)
        }
      }
      is DetailViewHolder.EditViewHolder -> holder.bind(item as TaskDetailViewItem.Notes) {
        listener.onProofClicked()
      }
    }
  }

  /**
   * The enum ordinal serves as the view type, and onCreateViewHolder maps it back through
   * values(), so both sides must use the same enum order.
   */
  override fun getItemViewType(position: Int): Int = items[position].type.ordinal

  override fun getItemCount(): Int = items.size
}

/**
 * The three no-op receivers fill the attachments holder callbacks this screen ignores, passed as
 * method references.
 */
private object NoOpStringConsumer {
  fun accept(it: String) {
    // no-op
  }
}

private object NoOpBooleanConsumer {
  fun accept(it: Boolean) {
    // no-op
  }
}

private object NoOpStringSecondConsumer {
  fun accept(it: String) {
    // no-op
  }
}
