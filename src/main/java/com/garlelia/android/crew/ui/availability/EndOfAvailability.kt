/*
 * Mutable pair of an optional expiration option and an optional end date.
 */
package com.garlelia.android.crew.ui.availability

import io.crew.android.models.availability.ExpirationState

data class EndOfAvailability(
    var option: ExpirationState?,
    var endDate: Long?
)
