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
        bindings.avatarView.setAvatar(item.avatar, R.dimen.large_avatar_text_size,
            R.dimen.large_avatar_text_size)
        bindings.nameText.text = item.avatar?.displayName()
        bindings.detailText.text = item.text
        bindings.detailText.visibility = View.GONE
        // The whole row is clickable. Tapping passes this row's item to the injector, and
        // detailText stays hidden.
        bindings.root.setOnClickListener {
            listener.inject(item)
        }
    }
}
