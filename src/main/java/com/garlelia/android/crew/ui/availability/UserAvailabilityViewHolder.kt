package com.garlelia.android.crew.ui.availability

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AvatarRowBinding2
import com.garlelia.android.crew.R

/**
 * class in charge of binding the View representing a single user's provided availability.
 */
internal class UserAvailabilityViewHolder(private val bindings: AvatarRowBinding2) : RecyclerView.ViewHolder(bindings.root) {


    fun bind(item: RequestedAvailabilityViewItem, listener: TimesOfDayAvailabilityInjector) {
        bindings.availabilityRequestedItemAvatar.setProfile(item.avatar, R.dimen.large_avatar_text_size,
            R.dimen.large_avatar_text_size)
        bindings.availabilityRequestedAvatarItemName.text = item.avatar?.fullName
        bindings.availabilityRequestedAvatarItemDescription.text = item.text
        bindings.availabilityRequestedAvatarItemDescription.visibility = View.GONE
        // The whole row is clickable. Tapping passes this row's item to the injector, and
        // the description stays hidden.
        bindings.root.setOnClickListener {
            listener.injectRequestedAvailabilityViewItem(item)
        }
    }
}
