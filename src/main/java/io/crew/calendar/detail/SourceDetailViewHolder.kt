package io.crew.calendar.detail

import android.content.res.ColorStateList
import app.databinding4.EventSummaryBindingBase
import calendar.detail.viewitem.ItemDetailsViewItem
import app.resources4.booleanToGone
import app.resources4.stringToVisibility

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
            booleanToGone(item.locationName.isNullOrEmpty() && item.locationAddress.isNullOrEmpty())

        // Each container and its text view follow the same string, so they show and hide together.
        bindings.locationNameText.visibility = stringToVisibility(item.locationName)
        bindings.titleContainer.visibility = stringToVisibility(item.title)
        bindings.titleText.visibility = stringToVisibility(item.title)
        bindings.jobTitleContainer.visibility = stringToVisibility(item.jobTitle)
        bindings.jobTitleText.visibility = stringToVisibility(item.jobTitle)
        bindings.locationAddressText.visibility = stringToVisibility(item.locationAddress)
        bindings.detailsContainer.visibility = stringToVisibility(item.details)
        bindings.detailsText.visibility = stringToVisibility(item.details)
        bindings.repeatsContainer.visibility = stringToVisibility(item.repeats)
        bindings.repeatsText.visibility = stringToVisibility(item.repeats)
        bindings.sourceContainer.visibility = stringToVisibility(item.source)
        bindings.sourceText.visibility = stringToVisibility(item.source)
    }
}
