/*
 * Shows location-detail rows in a RecyclerView, backed by a SortedList of DetailItem values that
 * is kept ordered and notified through a SortedItemCallback tied to this adapter. Each item's type
 * ordinal is its view type. onCreateViewHolder maps that number back to a DetailViewItemType and
 * wraps the matching inflated binding in a holder class. onBindViewHolder then picks a branch by
 * holder class, casts the item to the model that holder expects, and routes row clicks to the
 * LocationDetailListener given at construction.
 */
package app.details.location

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import app.details.binding.KeyValueBinding
import app.details.binding.LocationMapBinding
import app.details.binding.LocationMessageBinding
import app.details.binding.LocationTitleBinding
import app.details.binding.MemberDetailsBinding
import app.details.binding.MuteDetailsBinding
import app.details.ui.AddressItem
import app.details.ui.BindingViewHolder
import app.details.ui.DetailItem
import app.details.ui.DetailItemBinder
import app.details.ui.DetailItemViewHolder
import app.details.ui.GroupItem
import app.details.ui.GroupMessageItem
import app.details.ui.MapItem
import app.details.ui.LocationGroupMemberItem
import app.details.ui.MuteItem
import app.details.ui.OnsiteItem
import app.details.ui.RadiusItem
import app.details.ui.TitleItem
import io.crew.android.details.base.DetailViewItemType
import app.addons.SortedItemCallback

internal class LocationAdapter(val listener: LocationDetailListener) :
    RecyclerView.Adapter<BindingViewHolder>() {

    /**
     * Change rows only through this SortedList (add, remove, batched updates) so the callback
     * notifies the adapter; its order and size define every position used below.
     */
    val items = SortedList(DetailItem::class.java, SortedItemCallback(this))

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val item = items[position]

        // Dispatch goes by holder class, not by item, so an item must only reach the holder
        // created for its own type; otherwise the cast in the branch throws ClassCastException.
        // Branches are tried in order and the first match wins.
        when (val binder = holder as DetailItemBinder) {
            is DetailItemBinder.TextItemViewHolder -> binder.bind(item as TitleItem) {
                listener.onTitleClick()
            }
            is DetailItemBinder.MapItemViewHolder -> binder.bind(item as MapItem)
            is DetailItemBinder.DetailRowViewHolder -> binder.bind(item as AddressItem) {
                listener.onAddressClick()
            }
            is DetailItemBinder.ValueRowViewHolder -> binder.bind(item as RadiusItem) {
                listener.onRadiusClick()
            }
            is DetailItemBinder.ClickableRowViewHolder -> binder.bind(item as GroupMessageItem) {
                // The lambda captures the bound item, so a click reports the groupId of the row as
                // it was last bound, not one read later from the list.
                listener.onMessageClick(item.groupId)
            }
            is DetailItemViewHolder -> binder.bind(item as MuteItem) {
                listener.onMuteClick()
            }
            is DetailItemBinder.ValueTextViewHolder -> binder.bind(item as OnsiteItem)
            is DetailItemBinder.AvatarOptionsViewHolder -> binder.bind(
                item as LocationGroupMemberItem,
                { listener.onMemberClick(it) },
                { listener.onMemberRemove(it) }
            )
            is DetailItemBinder.AvatarItemViewHolder -> binder.bind(item as GroupItem) {
                // The value the holder passes to its callback is forwarded unchanged to
                // onGroupClick.
                listener.onGroupClick(it)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // This reverses getItemViewType: the ordinal of LOCATION_GROUP_MAP turns back into
        // LOCATION_GROUP_MAP. An int outside the enum range throws from the array index. A
        // constant with no branch here reaches the else and throws IllegalStateException.
        return when (val type = DetailViewItemType.values()[viewType]) {
            // attachToParent is false because RecyclerView attaches the returned view itself.
            DetailViewItemType.MUTE -> DetailItemViewHolder(
                MuteDetailsBinding.inflate(inflater, parent, false)
            )
            DetailViewItemType.LOCATION_GROUP_TITLE -> DetailItemBinder.TextItemViewHolder(
                LocationTitleBinding.inflate(inflater, parent, false)
            )
            DetailViewItemType.LOCATION_GROUP_MAP -> DetailItemBinder.MapItemViewHolder(
                LocationMapBinding.inflate(inflater, parent, false)
            )
            // Address, radius and onsite rows share the KeyValueBinding layout. Only their
            // different holder classes steer them to different bind branches and click handlers.
            DetailViewItemType.LOCATION_GROUP_ADDRESS -> DetailItemBinder.DetailRowViewHolder(
                KeyValueBinding.inflate(inflater, parent, false)
            )
            DetailViewItemType.LOCATION_GROUP_RADIUS -> DetailItemBinder.ValueRowViewHolder(
                KeyValueBinding.inflate(inflater, parent, false)
            )
            DetailViewItemType.LOCATION_GROUP_MESSAGE -> DetailItemBinder.ClickableRowViewHolder(
                LocationMessageBinding.inflate(inflater, parent, false)
            )
            DetailViewItemType.LOCATION_GROUP_ONSITE_TEXT -> DetailItemBinder.ValueTextViewHolder(
                KeyValueBinding.inflate(inflater, parent, false)
            )
            DetailViewItemType.LOCATION_GROUP_MEMBER -> DetailItemBinder.AvatarOptionsViewHolder(
                MemberDetailsBinding.inflate(inflater, parent, false)
            )
            DetailViewItemType.LOCATION_GROUP_GROUP_MEMBER -> DetailItemBinder.AvatarItemViewHolder(
                MemberDetailsBinding.inflate(inflater, parent, false)
            )
            else -> throw IllegalStateException("Unsupported viewType: $type")
        }
    }

    override fun getItemCount(): Int {
        // The row count always equals the SortedList size, so positions stay in step with the
        // adapter.
        return items.size()
    }

    override fun getItemViewType(position: Int): Int {
        // Both directions use the enum ordinal, so reordering DetailViewItemType constants keeps
        // creation and binding consistent within one build.
        return items[position].type.ordinal
    }
}
