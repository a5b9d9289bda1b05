/*
 * Fills the event summary card from an ItemDetailsViewItem: the color bar is tinted with barColor,
 * each text field is set, the source line gets the click callback, and then the visibility of
 * every label and field is recomputed from its string. Because this happens on each bind, it
 * resets any state left from a previous item on a recycled holder.
 */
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
        // ColorStateList.valueOf wraps the single color, so the tint is the same in every view
        // state.
        bindings.colorBar.imageTintList = ColorStateList.valueOf(item.barColor)
        bindings.titleDate.setText(item.dateTitle)
        bindings.titleTime.setText(item.timeTitle)
        bindings.title.setText(item.title)
        bindings.jobTitle.setText(item.jobTitle)
        bindings.locationName.setText(item.locationName)
        bindings.locationAddress.setText(item.locationAddress)
        bindings.details.setText(item.details)
        bindings.repeats.setText(item.repeats)
        bindings.source.setText(item.source)
        bindings.source.setOnClickListener { onSourceClick() }

        // The location label is gone only when both name and address are null or empty.
        // booleanToGone receives true in exactly that case.
        bindings.locationLabel.visibility =
            (item.locationName.isNullOrEmpty() && item.locationAddress.isNullOrEmpty()).toGone()

        // Each label and its text view follow the same string, so they show and hide together.
        bindings.locationName.visibility = item.locationName.toVisibility()
        bindings.titleLabel.visibility = item.title.toVisibility()
        bindings.title.visibility = item.title.toVisibility()
        bindings.jobTitleLabel.visibility = item.jobTitle.toVisibility()
        bindings.jobTitle.visibility = item.jobTitle.toVisibility()
        // locationName and locationAddress each follow their own string, while the single
        // locationLabel covers both: with a name and a null address, the label stays visible.
        bindings.locationAddress.visibility = item.locationAddress.toVisibility()
        bindings.detailsLabel.visibility = item.details.toVisibility()
        bindings.details.visibility = item.details.toVisibility()
        bindings.repeatsLabel.visibility = item.repeats.toVisibility()
        bindings.repeats.visibility = item.repeats.toVisibility()
        bindings.sourceLabel.visibility = item.source.toVisibility()
        bindings.source.visibility = item.source.toVisibility()
    }
}
