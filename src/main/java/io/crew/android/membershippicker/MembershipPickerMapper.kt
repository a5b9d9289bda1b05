package io.crew.android.membershippicker

import com.garlelia.android.crew.R
import android.content.res.Resources
import avatars.userAvatar
import app.crew.model.EntityReference
import app.model.User
import users.fullName
import app.model.fullNameOrEmpty
import io.crew.android.models.entity.EntityType
import io.crew.android.models.user.UserType

private fun matchesFilter(user: User, filterString: String): Boolean {
    if (filterString.isEmpty()) {
        return true
    }
    // Case-insensitive substring match, so "ann" matches "Joanne".
    return user.fullNameOrEmpty.contains(filterString, ignoreCase = true)
}

fun User.toPickerItem(
    params: MembershipPickerParams,
    resources: Resources
): PickerItem {
    val entityRef = EntityReference.FACTORY.create(id)
    val isMe = (params.currentUserId == entityRef)
    val sortGroupOrder: SortGroupOrder
    val name: String
    // The current user goes in the TOP group and shows the localized "you" string instead of a
    // full name.
    if (isMe) {
        sortGroupOrder = SortGroupOrder.TOP
        name = resources.getString(R.string.you)
    } else {
        sortGroupOrder = SortGroupOrder.ENTITY
        name = this.fullName()
    }

    // Selected when any selection equals this user's reference.
    val isSelected = params.selections.any { it == entityRef }
    return PickerItem.User(
        id,
        EntityType.USER,
        sortGroupOrder,
        name,
        userAvatar(this),
        isSelected
    )
}

fun Collection<User>.toPickerItems(
    params: MembershipPickerParams,
    resources: Resources
): List<PickerItem> {
    // Keeps the input order; no sorting happens here.
    return mapNotNull {
        if (!it.isExcluded() && matchesFilter(it, params.searchText)) {
            it.toPickerItem(params, resources)
        } else {
            null
        }
    }
}

private fun User.isExcluded(): Boolean {
    // Users with this fixed id and all bot users never appear in the picker.
    return this.id == "000000000000000000000001" || this.type == UserType.BOT
}
