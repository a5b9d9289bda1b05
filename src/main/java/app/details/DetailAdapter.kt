/*
 * Shows detail rows for mute status, members, group headers and add-coworkers entries in a
 * RecyclerView backed by a SortedList, which is given this adapter through SortedItemCallback.
 * Each row's view type is the ordinal of its DetailViewItemType. onCreateViewHolder turns that
 * ordinal back into an enum value and inflates the matching binding. onBindViewHolder casts the
 * item to the class its holder expects and routes row taps to the Navigator.
 */
package app.details

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import app.details.binding.GroupHeaderBinding
import app.details.binding.MemberDetailsBinding
import app.details.binding.MuteDetailsBinding
import app.details.ui.AddCoworkersItem
import app.details.ui.BindingViewHolder
import app.details.ui.DetailItem
import app.details.ui.DetailItemViewHolder
import app.details.ui.DetailRowHolders
import app.details.ui.GroupHeaderItem
import app.details.ui.MemberItem
import app.details.ui.MuteItem
import io.crew.android.details.base.DetailViewItemType
import app.addons.SortedItemCallback

internal class DetailAdapter(val listener: Navigator) : RecyclerView.Adapter<BindingViewHolder>() {

  /**
   * A SortedList places rows by the callback's ordering, not by insertion order, so positions can
   * shift whenever an item is added.
   */
  val items = SortedList<DetailItem>(DetailItem::class.java, SortedItemCallback(this))

  override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
    val item = items[position]
    // The casts depend on getItemViewType having picked the holder; an item whose type doesn't fit
    // its class fails with ClassCastException.
    when (holder) {
      is DetailItemViewHolder -> {
        holder.bind(item as MuteItem) { listener.showMemberOptions() }
      }
      is DetailRowHolders.MemberViewHolder -> holder.bind(
      item as MemberItem,
      { entity -> listener.openEntityPage(entity) },
      { entity -> listener.showEntityActions(entity) }
      )
      is DetailRowHolders.GroupHeaderViewHolder -> holder.bind(item as GroupHeaderItem) { groupId -> listener.openNewGroupChat(groupId) }
      is DetailRowHolders.AddCoworkersViewHolder -> holder.bind(item as AddCoworkersItem) { listener.observeEntityState(it) }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    // Reverses getItemViewType, so both sides must read the same DetailViewItemType; an ordinal
    // past the end throws ArrayIndexOutOfBoundsException.
    val type = DetailViewItemType.values()[viewType]
    return when (type) {
      DetailViewItemType.MUTE -> DetailItemViewHolder(MuteDetailsBinding.inflate(inflater, parent, false))
      DetailViewItemType.MEMBER -> DetailRowHolders.MemberViewHolder(
      MemberDetailsBinding.inflate(inflater, parent, false)
      )
      DetailViewItemType.GROUP_HEADER -> DetailRowHolders.GroupHeaderViewHolder(
      GroupHeaderBinding.inflate(inflater, parent, false)
      )
      // Add-coworkers rows reuse the member row layout but get their own holder and click
      // handling.
      DetailViewItemType.ADD_COWORKERS -> DetailRowHolders.AddCoworkersViewHolder(
      MemberDetailsBinding.inflate(inflater, parent, false)
      )
      else -> throw IllegalStateException("Unhandled view type: $type")
    }
  }

  override fun getItemCount() = items.size()

  /**
   * The enum ordinal serves as the RecyclerView view type, which keeps holder reuse apart for each
   * row kind.
   */
  override fun getItemViewType(position: Int) = items[position].type.ordinal
}
