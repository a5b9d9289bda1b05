/*
 * Feeds a RecyclerView of availability rows from three LiveData sources. The item list is kept in
 * a SortedList ordered by AvailabilitySortedCallback, and two min/max flags are cached and read
 * back at bind time. Each row's type enum ordinal serves as its view type, so getItemViewType,
 * onCreateViewHolder and onBindViewHolder must agree. The ordinal picks the layout binding and
 * holder class, and the holder class then fixes which view item subclass the item is cast to.
 * Every list or flag emission ends in notifyDataSetChanged, so all rows rebind.
 */
package com.garlelia.android.crew.ui.availability

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import app.databinding.CaptionValueBinding
import app.resources4.inflateBinding
import app.databinding.UserAvailabilityPendingUserViewItemBinding
import app.databinding.ImageTextsBinding
import app.databinding.PendingAvailabilityEmptyStateEntryBinding
import app.databinding.UserAvailabilityYourAvailabilityViewItemBinding
import app.databinding.SingleTextBaseBinding
import com.garlelia.android.crew.ui.availability.ManageAvailabilityViewItem.ManageAvailabilityViewItemType.APPROVED_USER
import com.garlelia.android.crew.ui.availability.ManageAvailabilityViewItem.ManageAvailabilityViewItemType.EMPTY_STATE
import com.garlelia.android.crew.ui.availability.ManageAvailabilityViewItem.ManageAvailabilityViewItemType.EMPTY_UPSELL_STATE
import com.garlelia.android.crew.ui.availability.ManageAvailabilityViewItem.ManageAvailabilityViewItemType.PENDING_USER
import com.garlelia.android.crew.ui.availability.ManageAvailabilityViewItem.ManageAvailabilityViewItemType.REQUESTED_AVAILABILITY
import com.garlelia.android.crew.ui.availability.ManageAvailabilityViewItem.ManageAvailabilityViewItemType.UPSELL
import com.garlelia.android.crew.ui.availability.ManageAvailabilityViewItem.ManageAvailabilityViewItemType.YOUR_AVAILABILITY

/**
 * canEdit both configures the sorting callback and is passed to every approved-user row at bind
 * time. Observers are registered during construction, so the adapter must be built on the main
 * thread, as LiveData.observe requires.
 */
class ManageAvailabilityAdapter constructor(
  availabilitiesLiveData: LiveData<List<ManageAvailabilityViewItem>>,
  lifecycleOwner: LifecycleOwner,
  private val listener: ManageAvailabilityListener,
  private val canEdit: Boolean,
  isMinMaxShiftEnabledLiveData: LiveData<Boolean>,
  isMinMaxWeekEnabledLiveData: LiveData<Boolean>
) : RecyclerView.Adapter<ManageAvailabilityViewHolder>() {
    /**
     * Row positions follow the callback's comparison, not the order of the emitted list, so index
     * i here need not be index i of the LiveData value.
     */
    private val items: SortedList<ManageAvailabilityViewItem> =
      SortedList(ManageAvailabilityViewItem::class.java, AvailabilitySortedCallback(this, canEdit))
    /**
     * Null until the LiveData first emits; onBindViewHolder reads null as false.
     */
    private var isMinMaxShiftEnabled: Boolean? = null
    private var isMinMaxWeekEnabled: Boolean? = null

    /**
     * Each observer stays registered until lifecycleOwner is destroyed, and LiveData delivers the
     * current value once the owner is started, so an already-populated source fills the adapter
     * right away.
     */
    init {
        availabilitiesLiveData.observe(lifecycleOwner,
          Observer { newItems -> replaceItems(newItems) })
        isMinMaxShiftEnabledLiveData.observe(lifecycleOwner,
          Observer { isEnabled -> setIsMinMaxShiftEnabled(isEnabled) })
        isMinMaxWeekEnabledLiveData.observe(lifecycleOwner,
          Observer { isEnabled -> setIsMinMaxWeekEnabled(isEnabled) })
    }

    private fun replaceItems(newItems: List<ManageAvailabilityViewItem>) {
        // Clearing first drops every old row, so a row absent from newItems disappears; the full
        // notify below then rebinds every row whatever its position.
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ManageAvailabilityViewHolder, position: Int) {
        val item = items[position]
        // Flags are read at bind time. Changing one triggers a full refresh.
        val isMinMaxShiftEnabledEmitted = isMinMaxShiftEnabled ?: false
        val isMinMaxWeekEnabledEmitted = isMinMaxWeekEnabled ?: false
        // The cast in each branch relies on onCreateViewHolder's mapping: a holder made for
        // PENDING_USER must receive a PendingUserViewItem, otherwise the cast throws
        // ClassCastException.
        when (holder) {
            is ManageAvailabilityViewHolder.DesiredAvailabilityViewHolder -> {
                // Pending-user rows always pass true in the slot where approved rows pass canEdit.
                holder.bind(item as ManageAvailabilityViewItem.PendingUserViewItem, listener, true, isMinMaxShiftEnabledEmitted, isMinMaxWeekEnabledEmitted)
            }
            is ManageAvailabilityViewHolder.AvailabilityViewHolder -> {
                holder.bind(
                  item as ManageAvailabilityViewItem.ApprovedUserViewItem,
                  listener,
                  canEdit,
                  isMinMaxShiftEnabledEmitted,
                  isMinMaxWeekEnabledEmitted
                )
            }
            is ManageAvailabilityViewHolder.AvailabilityHeaderViewHolder -> {
                // The remaining holders take only the item and the listener; neither flag nor
                // canEdit reaches them.
                holder.bind(item as ManageAvailabilityViewItem.EmptyStateViewItem, listener)
            }
            is ManageAvailabilityViewHolder.AvailabilityActionViewHolder -> {
                holder.bind(item as ManageAvailabilityViewItem.EmptyUpsellViewItem, listener)
            }
            is ManageAvailabilityViewHolder.AvailabilityButtonsViewHolder -> {
                holder.bind(item as ManageAvailabilityViewItem.UpsellViewItem, listener)
            }
            is ManageAvailabilityViewHolder.AvailabilityFooterViewHolder -> {
                holder.bind(item as ManageAvailabilityViewItem.RequestedAvailabilityViewItem, listener)
            }
            is ManageAvailabilityViewHolder.AddShiftViewHolder -> {
                holder.bind(item as ManageAvailabilityViewItem.YourAvailabilityViewItem, listener)
            }
            // The two user holders above are the only subclasses of the base holder.
            is ManageAvailabilityViewHolder.BaseAvailabilityViewHolder -> Unit
        }
    }

    /**
     * viewType is the ordinal produced by getItemViewType, so each branch pairs an enum constant's
     * ordinal with its layoutId and a holder class; a type not listed here reaches the throwing
     * else branch.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ManageAvailabilityViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when {
            viewType == PENDING_USER.ordinal -> {
                val binding = PENDING_USER.layoutId.inflateBinding<UserAvailabilityPendingUserViewItemBinding>(layoutInflater, parent)
                ManageAvailabilityViewHolder.DesiredAvailabilityViewHolder(binding)
            }
            viewType == EMPTY_STATE.ordinal -> {
                val binding = EMPTY_STATE.layoutId.inflateBinding<PendingAvailabilityEmptyStateEntryBinding>(layoutInflater, parent)
                ManageAvailabilityViewHolder.AvailabilityHeaderViewHolder(binding)
            }
            viewType == EMPTY_UPSELL_STATE.ordinal -> {
                val binding = EMPTY_UPSELL_STATE.layoutId.inflateBinding<SingleTextBaseBinding>(layoutInflater, parent)
                ManageAvailabilityViewHolder.AvailabilityActionViewHolder(binding)
            }
            viewType == UPSELL.ordinal -> {
                val binding = UPSELL.layoutId.inflateBinding<ImageTextsBinding>(layoutInflater, parent)
                ManageAvailabilityViewHolder.AvailabilityButtonsViewHolder(binding)
            }
            viewType == REQUESTED_AVAILABILITY.ordinal -> {
                val binding = REQUESTED_AVAILABILITY.layoutId.inflateBinding<CaptionValueBinding>(layoutInflater, parent)
                ManageAvailabilityViewHolder.AvailabilityFooterViewHolder(binding)
            }
            viewType == APPROVED_USER.ordinal -> {
                // APPROVED_USER inflates the same binding class as PENDING_USER, from its own
                // layoutId, but wraps it in a different holder.
                val binding = APPROVED_USER.layoutId.inflateBinding<UserAvailabilityPendingUserViewItemBinding>(layoutInflater, parent)
                ManageAvailabilityViewHolder.AvailabilityViewHolder(binding)
            }
            viewType == YOUR_AVAILABILITY.ordinal -> {
                val binding = YOUR_AVAILABILITY.layoutId.inflateBinding<UserAvailabilityYourAvailabilityViewItemBinding>(layoutInflater, parent)
                ManageAvailabilityViewHolder.AddShiftViewHolder(binding)
            }
            else -> throw IllegalArgumentException("Unknown viewType: $viewType")
        }
    }

    /**
     * Stores the value and rebinds all rows.
     */
    private fun setIsMinMaxShiftEnabled(isEnabled: Boolean?) {
        // A null emission is stored as null and treated as false at bind time.
        this.isMinMaxShiftEnabled = isEnabled
        notifyDataSetChanged()
    }

    /**
     * Mirrors the shift flag: null stays null and reads as false in onBindViewHolder.
     */
    private fun setIsMinMaxWeekEnabled(isEnabled: Boolean?) {
        this.isMinMaxWeekEnabled = isEnabled
        notifyDataSetChanged()
    }

    /**
     * Zero until the item LiveData first emits.
     */
    override fun getItemCount() = items.size()

    /**
     * Returns the enum ordinal, the same value onCreateViewHolder matches, so reordering the enum
     * constants changes view type numbers consistently on both sides.
     */
    override fun getItemViewType(position: Int) = items[position].type.ordinal
}
