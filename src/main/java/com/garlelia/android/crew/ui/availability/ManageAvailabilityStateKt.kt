/*
 * Produces new EnterAvailabilityModel values as the user edits. Each with* function returns a copy
 * with one section's fields replaced from a staged section object. stageHoursOfDay does the same
 * for a single day's ranges and all-day flag. fromAvailabilitySnapshot picks which version in a
 * snapshot to start editing from.
 */
package com.garlelia.android.crew.ui.availability

import availability.AvailabilitySnapshot
import java.util.LinkedHashMap

/**
 * Writes the staged day into the receiver's own all-day map, and into its range map when that map
 * exists, so the receiver sees the change as well as the returned copy. Ranges are ordered by
 * start time, with a null start time sorting first, and null ranges are then removed. For example,
 * starts of 9:00, none and 7:00 become none, 7:00, 9:00.
 */
internal fun EnterAvailabilityModel.stageHoursOfDay(stagedHoursOfDayAvailability: AvailabilityDay): EnterAvailabilityModel {
    val dayOfWeek = stagedHoursOfDayAvailability.getDayOfWeek()
    val newAvailabilityRanges = availabilityRanges ?: LinkedHashMap()
    newAvailabilityRanges[dayOfWeek] =
        stagedHoursOfDayAvailability.getEntries().sortedWith(Comparator { availabilityField, otherAvailabilityField ->
            compareValues(
                availabilityField?.startTime?.toDateTime(),
                otherAvailabilityField?.startTime?.toDateTime()
            )
        }).filterNotNull().toMutableList()
    val newAllDayAvailability = allDayAvailability
    newAllDayAvailability[dayOfWeek] = stagedHoursOfDayAvailability.isSelected()
    return copy(
        availabilityRanges = newAvailabilityRanges,
        allDayAvailability = newAllDayAvailability
    )
}

internal fun AvailabilitySnapshot.fromAvailabilitySnapshot(
    userId: String,
    orgId: String,
    hasPendingRequest: Boolean,
    canAutoApprove: Boolean
): EnterAvailabilityModel {
    var uiState: EnterAvailabilityModel? = null
    val canEditOthersAvailability = hasPendingRequest && !canAutoApprove
    val canEditYourPendingAvailabilityAdmin = hasPendingRequest
    val canEditApprovedAvailability = !hasPendingRequest && !canAutoApprove
    val canEditYourAvailabilityAdmin = !hasPendingRequest
    // The first matching case wins. With a pending request and no auto-approval, the draft is
    // used, falling back to current. With a pending request and auto-approval, only current is
    // used. With no pending request and no auto-approval, the approved record is used, falling
    // back to pending. With no pending request and auto-approval, only pending is used.
    when {
        (canEditOthersAvailability && draft != null) -> uiState = draft?.let {
            it.toUiState(current != null, false)
        }
        (canEditYourPendingAvailabilityAdmin && current != null) -> uiState = current?.let {
            it.toUiState(false, draft != null)
        }
        (canEditApprovedAvailability && approved != null) -> uiState = approved?.let {
            it.toUiState(pending != null, false)
        }
        (canEditYourAvailabilityAdmin && pending != null) -> uiState = pending?.let {
            it.toUiState(
                hasPendingRequest = false,
                hadPreviouslyApprovedAvailability = approved != null
            )
        }
    }

    // If no case matched, an empty model carrying only the user and organization ids is returned.
    return uiState ?: EnterAvailabilityModel(
        userId = userId,
        orgId = orgId
    )
}

internal fun EnterAvailabilityModel.withEndOfAvailability(endOfAvailability: EndOfAvailability): EnterAvailabilityModel {
    return copy(
        expirationDate = endOfAvailability.endDate,
        expirationState = endOfAvailability.option
    )
}

internal fun EnterAvailabilityModel.withMinMaxHours(stagedMinMaxHours: MinMaxRange): EnterAvailabilityModel {
    return copy(
        minHoursPerWeek = stagedMinMaxHours.start,
        maxHoursPerWeek = stagedMinMaxHours.end
    )
}

internal fun EnterAvailabilityModel.withMinMaxShift(stagedMinMaxShift: HoursRange): EnterAvailabilityModel {
    return copy(
        minHoursPerShift = stagedMinMaxShift.start,
        maxHoursPerShift = stagedMinMaxShift.end
    )
}

internal fun EnterAvailabilityModel.withNote(note: String?): EnterAvailabilityModel {
    return copy(notes = note)
}
