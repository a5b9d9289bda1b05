/*
 * Bridges the view model's item list to a RecyclerView: the item count and each row's view type
 * come from the view model, one holder class is built per type, and binding casts each item to the
 * class its holder expects. getItemViewType returns the type's ordinal and onCreateViewHolder
 * turns it back into the enum constant, so both depend on the same enum order. Clicks on link,
 * phone, email, file and banner rows go to the view model, together with this adapter's
 * organizationId and the row's resource ids.
 */
package com.garlelia.android.crew.ui.zaldanix

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.garlelia.android.crew.ui.zaldanix.ZaldaNixViewItem.ZaldaNixViewItemType.*

class ZaldaNixAdapter(
    private val organizationId: String,
    private val zaldaNixViewModel: ZaldaNixViewModel
) : RecyclerView.Adapter<ZaldaNixViewHolder>() {

    override fun onBindViewHolder(holder: ZaldaNixViewHolder, position: Int) {
        // The item is read again at bind time, so the casts below hold only while the list has not
        // changed since getItemViewType picked this holder for the position.
        val item: ZaldaNixViewItem = zaldaNixViewModel.getItem(position)
        when (holder) {
            is ZaldaNixViewHolder.MemberViewHolder -> holder.bind(item as ZaldaNixViewItem.TitleViewItem)
            is ZaldaNixViewHolder.ProgressViewHolder -> holder.bind()
            is ZaldaNixViewHolder.SectionHeaderViewHolder -> holder.bind(item as ZaldaNixViewItem.SectionViewItem)
            is ZaldaNixViewHolder.LinkViewHolder -> {
                // After this cast, item is a LinkViewItem for the click lambda as well; an item of
                // any other class at this position throws ClassCastException.
                item as ZaldaNixViewItem.LinkViewItem
                holder.bind(item) {
                    zaldaNixViewModel.onLinkClick(
                        organizationId = organizationId,
                        resourceId = item.resourceId,
                        url = item.teamResource.value
                    )
                }
            }
            is ZaldaNixViewHolder.PhoneViewHolder -> {
                item as ZaldaNixViewItem.PhoneNumberViewItem
                holder.bind(item) {
                    zaldaNixViewModel.onPhoneClick(
                        organizationId,
                        item.resourceId,
                        item.resourceContent.value
                    )
                }
            }
            is ZaldaNixViewHolder.EmailViewHolder -> {
                item as ZaldaNixViewItem.EmailViewItem
                holder.bind(item) {
                    zaldaNixViewModel.onEmailClick(
                        organizationId,
                        item.resourceId,
                        item.resourceContent.value
                    )
                }
            }
            is ZaldaNixViewHolder.FileViewHolder -> {
                item as ZaldaNixViewItem.TeamFileViewItem
                // File rows pass the id of the attached document, not a URL or text value.
                holder.bind(item) {
                    zaldaNixViewModel.onFileClick(
                        organizationId,
                        item.resourceId,
                        item.resourceContent.document.id
                    )
                }
            }
            is ZaldaNixViewHolder.TextViewHolder -> holder.bind(item as ZaldaNixViewItem.TextViewItem)
            is ZaldaNixViewHolder.AddFilesViewHolder -> holder.bindOpenFiles {
                // The banner row takes no item data; its click only reaches the listener's
                // onAddResource through the view model.
                zaldaNixViewModel.onBannerClicked()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ZaldaNixViewHolder {
        val inflater = LayoutInflater.from(parent.context).cloneInContext(parent.context)
        // values()[viewType] reverses getItemViewType: an ordinal of 2 comes back as the third
        // enum constant, and an ordinal outside the enum throws ArrayIndexOutOfBoundsException.
        return when (val type = ZaldaNixViewItem.ZaldaNixViewItemType.values()[viewType]) {
            TITLE -> ZaldaNixViewHolder.MemberViewHolder(
                DataBindingUtil.inflate(inflater, type.layoutId, parent, false)
            )
            SECTION -> ZaldaNixViewHolder.SectionHeaderViewHolder(
                DataBindingUtil.inflate(inflater, type.layoutId, parent, false)
            )
            LINK -> ZaldaNixViewHolder.LinkViewHolder(
                DataBindingUtil.inflate(inflater, type.layoutId, parent, false)
            )
            PHONE -> ZaldaNixViewHolder.PhoneViewHolder(
                DataBindingUtil.inflate(inflater, type.layoutId, parent, false)
            )
            EMAIL -> ZaldaNixViewHolder.EmailViewHolder(
                DataBindingUtil.inflate(inflater, type.layoutId, parent, false)
            )
            TEXT -> ZaldaNixViewHolder.TextViewHolder(
                DataBindingUtil.inflate(inflater, type.layoutId, parent, false)
            )
            DOCUMENT -> ZaldaNixViewHolder.FileViewHolder(
                DataBindingUtil.inflate(inflater, type.layoutId, parent, false)
            )
            LOADER -> ZaldaNixViewHolder.ProgressViewHolder(
                DataBindingUtil.inflate(inflater, type.layoutId, parent, false)
            )
            // Any enum constant not listed in these cases falls to the else branch and throws
            // IllegalStateException, so each new item type needs its own holder case here.
            CREW_FILES_BANNER -> ZaldaNixViewHolder.AddFilesViewHolder(
                DataBindingUtil.inflate(inflater, type.layoutId, parent, false)
            )
            else -> throw IllegalStateException("Unhandled item type: $type")
        }
    }

    override fun getItemCount(): Int {
        // Before the first response this counts the view model's placeholder loader item.
        return zaldaNixViewModel.itemCount
    }

    override fun getItemViewType(position: Int): Int {
        return zaldaNixViewModel.getItem(position).type.ordinal
    }
}
