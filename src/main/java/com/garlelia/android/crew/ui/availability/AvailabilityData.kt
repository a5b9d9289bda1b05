/*
 * Carries one availability record: the per-day entries, hour limits, expiration state and times, a
 * limits reference, a label and an active flag. Only expiresAt can be reassigned after
 * construction.
 */
package com.garlelia.android.crew.ui.availability

import app.crew.model.EntityReference
import io.crew.android.models.availability.ExpirationState

class AvailabilityData(
    val entries: List<DayAndNotesViewItem.DayAvailability>,
    val minHours: Float?,
    val maxHours: Float?,
    val targetHours: Float?,
    val overtimeHours: Float?,
    val expirationState: ExpirationState,
    var expiresAt: Long?,
    val updatedAt: Long?,
    val limits: EntityReference?,
    val label: String?,
    val isActive: Boolean?
)
