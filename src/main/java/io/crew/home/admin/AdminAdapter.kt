/*
 * Drives a RecyclerView of admin rows held in a SortedList, which keeps them ordered and reports
 * changes to this adapter through the callback built with it. Each item's layoutResId serves as
 * its view type: onCreateViewHolder maps it to a holder class, and onBindViewHolder casts the item
 * to the subtype that holder expects and wires the holder's callbacks to the AdminViewActions
 * listener. New content arrives only through submitItems.
 */
package io.crew.home.admin

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import com.garlelia.android.crew.R
import app.resources4.inflateBinding
import app.addons.SortedItemCallback

/**
 * Every callback handed to a holder ends up calling this listener, so the adapter keeps no state
 * of its own beyond the item list.
 */
internal class AdminAdapter(
    val listener: AdminViewActions
) : RecyclerView.Adapter<ItemViewHolder>() {

  /**
   * SortedItemCallback receives this adapter so list changes become RecyclerView notifications,
   * and SortedList takes its ordering from that callback.
   */
  private val viewItems = SortedList(AdminViewItem::class.java, SortedItemCallback(this))

  override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
    // Each branch casts the item to the subtype its holder expects, so an item whose layoutResId
    // points at another holder's layout fails here with ClassCastException.
    val item = viewItems[position]
    // Each lambda only forwards its argument to the listener, so the holders never reference
    // AdminViewActions directly.
    when (holder) {
      is ItemViewHolder.SectionHeaderHolder -> holder.bind(item as AdminViewItem.AdminHeaderItem)
      is ItemViewHolder.AdminSettingsHolder -> 
        holder.bind(
          item as AdminViewItem.InlineMembership,
          { listener.setNotificationsEnabled(it) },
          { listener.dismissDialog() },
          { listener.onEditOrganization() },
          { listener.setLoading(it) }
        )
      is ItemViewHolder.TextActionHolder -> holder.bind(item as AdminViewItem.InlineSydaTo) { listener.onRefresh() }
      is ItemViewHolder.ResetActionHolder -> holder.bind(item as AdminViewItem.SydaToUpsell) { listener.navigateBack() }
      is ItemViewHolder.OrganizationHolder -> holder.bind(item as AdminViewItem.OrganizationHeader) { listener.showRequestSent() }
      is ItemViewHolder.ButtonHolder -> holder.bind(item as AdminViewItem.ViewAllAddOns) { listener.onBackPressed() }
      is ItemViewHolder.ManageAddHolder -> holder.bind(item as AdminViewItem.AddOn, { listener.showError(it) }, { listener.setOrganizationName(it) })
      is ItemViewHolder.SimpleClickHolder -> holder.bind(item as AdminViewItem.CommandCenterBanner) { listener.onDeleteOrganization() }
      is ItemViewHolder.CalendarSettingsHolder -> holder.bind(
          item as AdminViewItem.InlineCalendar,
          { listener.showToast(it) },
          { listener.setStartDay(it) },
          { listener.setStartOfWorkWeek(it) }
      )
      is ItemViewHolder.ProfanityFilterHolder -> holder.bind(
          item as AdminViewItem.InlineProfanity,
          { listener.setSwitchEnabled(it) },
          { listener.setSydaToEnabled(it) }
      )
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
    val layoutInflater = LayoutInflater.from(parent.context)
    // The view type is a layout resource id, so each branch inflates exactly the layout it matches
    // on; any other id throws, which means every AdminViewItem's layoutResId must appear here.
    return when (viewType) {
      R.layout.view_item_admin_organization_header -> 
        ItemViewHolder.OrganizationHolder(R.layout.view_item_admin_organization_header.inflateBinding(layoutInflater, parent))
      R.layout.view_item_admin_header -> 
        ItemViewHolder.SectionHeaderHolder(R.layout.view_item_admin_header.inflateBinding(layoutInflater, parent))
      R.layout.view_item_admin_add_on -> 
        ItemViewHolder.ManageAddHolder(R.layout.view_item_admin_add_on.inflateBinding(layoutInflater, parent))
      R.layout.view_item_admin_view_all_add_ons -> 
        ItemViewHolder.ButtonHolder(R.layout.view_item_admin_view_all_add_ons.inflateBinding(layoutInflater, parent))
      R.layout.view_item_admin_command_center_banner -> 
        ItemViewHolder.SimpleClickHolder(R.layout.view_item_admin_command_center_banner.inflateBinding(layoutInflater, parent))
      R.layout.view_item_admin_inline_crew_pro -> 
        ItemViewHolder.TextActionHolder(R.layout.view_item_admin_inline_crew_pro.inflateBinding(layoutInflater, parent))
      R.layout.view_item_admin_inline_membership -> 
        ItemViewHolder.AdminSettingsHolder(R.layout.view_item_admin_inline_membership.inflateBinding(layoutInflater, parent))
      R.layout.view_item_admin_crew_pro_upsell -> 
        ItemViewHolder.ResetActionHolder(R.layout.view_item_admin_crew_pro_upsell.inflateBinding(layoutInflater, parent))
      R.layout.view_item_admin_inline_calendar -> 
        ItemViewHolder.CalendarSettingsHolder(R.layout.view_item_admin_inline_calendar.inflateBinding(layoutInflater, parent))
      R.layout.view_item_admin_inline_profanity -> 
        ItemViewHolder.ProfanityFilterHolder(R.layout.view_item_admin_inline_profanity.inflateBinding(layoutInflater, parent))
      else -> throw IllegalArgumentException("Unsupported item type: $viewType")
    }
  }

  /**
   * replaceAll swaps in the whole list and lets SortedList work out inserts, removals and changes,
   * dispatching them through the callback rather than forcing a full refresh.
   */
  fun submitItems(items: List<AdminViewItem>) = viewItems.replaceAll(items)
  override fun getItemCount(): Int = viewItems.size()
  /**
   * This value is what onCreateViewHolder receives as viewType.
   */
  override fun getItemViewType(position: Int): Int = viewItems[position].layoutResId
}
