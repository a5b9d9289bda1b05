package io.crew.calendar.detail

import android.content.res.ColorStateList
import app.databinding4.EventSummaryBindingBase
import calendar.detail.viewitem.ItemDetailsViewItem
import app.resources4.booleanToGone
import app.resources4.stringToVisibility
import app.resources4.toGone
import app.resources4.toVisibility

class SourceDetailViewHolder(private val bindings: EventSummaryBindingBase) : BaseViewHolder(bindings) {

    fun bind(item: ItemDetailsViewItem, onSourceClick: () -> Unit) {
        // barColor becomes a single-state tint list, so every icon state uses the same color.
        bindings.icon.imageTintList = ColorStateList.valueOf(item.barColor)
        bindings.dateText.setText(item.dateTitle)
        bindings.timeText.setText(item.timeTitle)
        bindings.titleText.setText(item.title)
        bindings.jobTitleText.setText(item.jobTitle)
        bindings.locationNameText.setText(item.locationName)
        bindings.locationAddressText.setText(item.locationAddress)
        bindings.detailsText.setText(item.details)
        bindings.repeatsText.setText(item.repeats)
        bindings.sourceText.setText(item.source)
        bindings.sourceText.setOnClickListener { onSourceClick() }

        // The location block is gone only when both name and address are null or empty.
        // booleanToGone receives true in exactly that case.
        bindings.locationContainer.visibility =
            (item.locationName.isNullOrEmpty() && item.locationAddress.isNullOrEmpty()).toGone()

        // Each container and its text view follow the same string, so they show and hide together.
        bindings.locationNameText.visibility = item.locationName.toVisibility()
        bindings.titleContainer.visibility = item.title.toVisibility()
        bindings.titleText.visibility = item.title.toVisibility()
        bindings.jobTitleContainer.visibility = item.jobTitle.toVisibility()
        bindings.jobTitleText.visibility = item.jobTitle.toVisibility()
        bindings.locationAddressText.visibility = item.locationAddress.toVisibility()
        bindings.detailsContainer.visibility = item.details.toVisibility()
        bindings.detailsText.visibility = item.details.toVisibility()
        bindings.repeatsContainer.visibility = item.repeats.toVisibility()
        bindings.repeatsText.visibility = item.repeats.toVisibility()
        bindings.sourceContainer.visibility = item.source.toVisibility()
        bindings.sourceText.visibility = item.source.toVisibility()
    }
}
