/*
 * Shows a sorted list of detail view items in a RecyclerView, where each item's layoutRes also
 * serves as its view type. getItemViewType returns that layout id, and onCreateViewHolder maps it
 * to the holder class that inflates that layout. onBindViewHolder then casts the item to the
 * matching view-item type and routes the holder's clicks and toggles to methods of the
 * DetailCallbacks listener. The whole list is replaced through setViewItems, and the SortedList is
 * built with a SortedItemCallback that holds this adapter.
 */
package io.crew.calendar.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import com.garlelia.android.crew.R
import app.resources4.inflateBinding
import calendar.detail.viewitem.AssignedMemberViewItem
import calendar.detail.viewitem.CallToActionViewItem
import calendar.detail.viewitem.CrossLocationFanOutViewItem
import calendar.detail.viewitem.ExternalUserViewItem
import calendar.detail.viewitem.ItemDetailsViewItem
import calendar.detail.viewitem.MeetingMemberViewItem
import calendar.detail.viewitem.NotesViewItem
import calendar.detail.viewitem.TimeOffMemberViewItem
import calendar.detail.viewitem.ViewItem
import app.addons.SortedItemCallback

internal class DetailAdapter(val listener: DetailCallbacks) :
  RecyclerView.Adapter<BaseViewHolder>() {

  /**
   * Order and change comparison come from SortedItemCallback; the list is private, so setViewItems
   * is the only way it changes.
   */
  private val items: SortedList<ViewItem> =
    SortedList(ViewItem::class.java, SortedItemCallback(this))

  override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
    val item = items[position]
    // Each cast assumes the holder was created for the same layoutRes as the item at this
    // position, so a layout shared by two view-item classes would throw ClassCastException here.
    when (holder) {
      is SourceDetailViewHolder -> {
        val details: ItemDetailsViewItem = item as ItemDetailsViewItem
        // onNoteChanged gets the sourceUrl only when it is non-null, so a click on an item without
        // a URL does nothing.
        holder.bind(details) {
          details.sourceUrl?.let { listener.onNoteChanged(it) }
        }
      }
      is ActionViewHolder -> holder.bind(item as CallToActionViewItem, listener::onFragmentReady)
      is MembershipViewHolder ->
        holder.bind(
          item as AssignedMemberViewItem,
          listener::onDateChanged,
          listener::onTitleChanged,
          listener::onUserChanged,
        )
      is UserViewHolder ->
        holder.bind(
          item as MeetingMemberViewItem,
          listener::onDateChanged,
          listener::onUserChanged,
        )
      is CalendarUserViewHolder ->
        holder.bind(
          item as TimeOffMemberViewItem,
          listener::onDateChanged,
          listener::onUserChanged,
        )
      is ExternalUserViewHolder ->
        holder.bind(
          item as ExternalUserViewItem,
          listener::onDismissed,
          listener::onActivityReady,
        )
      is ToggleViewHolder -> holder.bind(item as CrossLocationFanOutViewItem, listener::onFlagChanged)
      is HeaderViewHolder -> holder.bind(item)
      is TextItemHolder -> holder.bindItem(item as NotesViewItem)
    }
  }

  /**
   * viewType is the layout id returned by getItemViewType, and any layout not listed below throws
   * IllegalArgumentException.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    return when (viewType) {
      R.layout.detail_viewitem_item_details -> SourceDetailViewHolder(
        R.layout.detail_viewitem_item_details.inflateBinding(inflater, parent)
      )
      R.layout.detail_viewitem_call_to_action -> ActionViewHolder(
        R.layout.detail_viewitem_call_to_action.inflateBinding(inflater, parent)
      )
      R.layout.detail_viewitem_header -> HeaderViewHolder(
        R.layout.detail_viewitem_header.inflateBinding(inflater, parent)
      )
      R.layout.detail_viewitem_membership -> MembershipViewHolder(
        R.layout.detail_viewitem_membership.inflateBinding(inflater, parent)
      )
      R.layout.detail_viewitem_external_user -> ExternalUserViewHolder(
        R.layout.detail_viewitem_external_user.inflateBinding(inflater, parent)
      )
      R.layout.detail_viewitem_meeting_membership -> UserViewHolder(
        R.layout.detail_viewitem_meeting_membership.inflateBinding(inflater, parent)
      )
      R.layout.detail_viewitem_timeoff_membership -> CalendarUserViewHolder(
        R.layout.detail_viewitem_timeoff_membership.inflateBinding(inflater, parent)
      )
      R.layout.detail_viewitem_notes -> TextItemHolder(
        R.layout.detail_viewitem_notes.inflateBinding(inflater, parent)
      )
      R.layout.detail_viewitem_cross_location_fan_out -> ToggleViewHolder(
        R.layout.detail_viewitem_cross_location_fan_out.inflateBinding(inflater, parent)
      )
      else -> throw IllegalArgumentException("Unsupported item type: $viewType")
    }
  }

  override fun getItemCount(): Int = items.size()

  /**
   * Because the layout id is the view type, RecyclerView recycles holders only between items that
   * use the same layout.
   */
  override fun getItemViewType(position: Int): Int {
    return items[position].layoutRes
  }

  /**
   * replaceAll swaps in the full new contents, and SortedList uses its callback to compare old and
   * new entries and send the matching change events.
   */
  fun setViewItems(viewItems: List<ViewItem>) {
    items.replaceAll(viewItems)
  }
}
