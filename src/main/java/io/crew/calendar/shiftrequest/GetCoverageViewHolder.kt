/*
 * Binds the get-coverage row, turning a tap anywhere on it into a callback with the item's
 * organization id.
 */
package io.crew.calendar.shiftrequest

import app.databinding4.ShiftRequestViewitemGetCoverageBinding

class GetCoverageViewHolder(private val bindings: ShiftRequestViewitemGetCoverageBinding) : ShiftRequestViewHolder(bindings) {

    fun bind(
        viewItem: GetShiftCoverageViewItem,
        onClick: (String) -> Unit
    ) {
        // Rebinding replaces the previous listener, so a recycled holder reports only the latest
        // item's id.
        bindings.root.setOnClickListener {
            onClick(viewItem.organizationId)
        }
    }
}
