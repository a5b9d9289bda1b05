/*
 * A list item for one shift request, holding the user, the shift's title, time and place texts, up
 * to three button labels with their actions, and the id of the related calendar item.
 */
package io.crew.calendar.shiftrequest

import app.model.User
import com.garlelia.android.crew.R

/**
 * The superclass gets the constant 1 and the request layout; every other field only carries data.
 */
data class StandardShiftRequestViewItem(
    val user: User?,
    val actionTitle: String,
    val shiftTitle: String,
    val shiftTime: String,
    val shiftDate: String?,
    val shiftLocation: String?,
    val shiftDetails: String?,
    val primaryButtonText: String? = null,
    val secondaryButtonText: String? = null,
    val tertiaryButtonText: String? = null,
    val primaryClickAction: ShiftRequestBase? = null,
    val secondaryClickAction: ShiftRequestBase? = null,
    val tertiaryButtonClickAction: ShiftRequestBase? = null,
    val showShiftDetailsLabel: Boolean = false,
    val calendarItemId: String
) : ShiftRequestViewItem(1, R.layout.shift_request_viewitem_request)
