/*
 * Converts between a stored Availability record, the editable EnterAvailabilityModel screen state,
 * and the smaller value objects that each editing section and the update request take. toUiState
 * builds the model once from a record. Each public to* extension then hands the model to a private
 * builder that reads only the fields its section needs, so every section and the outgoing request
 * are derived from the same model.
 */
package com.garlelia.android.crew.ui.availability

import app.crew.model.organizationId
import availability.Availability
import availability.AvailabilityRange
import io.crew.android.models.availability.ExpirationState
import io.crew.android.models.crew.DayOfWeek

/**
 * Builds the model from a record and copies each day's range list into a new mutable list, so
 * edits to the model do not change the record's lists. The record's parentId must yield an
 * organization id, and a null one throws. All-day entries whose value is null are dropped, so
 * {MONDAY=true, TUESDAY=null} becomes {MONDAY=true}. A null range map becomes an empty
 * LinkedHashMap. The two booleans are stored as the approved-with-pending and
 * pending-with-approved flags.
 */
internal fun Availability.toUiState(
    hasPendingRequest: Boolean,
    hadPreviouslyApprovedAvailability: Boolean
): EnterAvailabilityModel = EnterAvailabilityModel(
    userId = userId.id,
    orgId = parentId.organizationId!!,
    id = id,
    availabilityRanges = availabilityRanges?.mapValuesTo(LinkedHashMap()) { it.value.toMutableList() } ?: LinkedHashMap(),
    allDayAvailability = allDayAvailability.filterValues { it != null }.mapValuesTo(LinkedHashMap()) { it.value!! },
    minHoursPerWeek = minHoursPerWeek,
    maxHoursPerWeek = maxHoursPerWeek,
    minHoursPerShift = minHoursPerShift,
    maxHoursPerShift = maxHoursPerShift,
    startDate = startDate,
    expirationDate = expirationDate,
    expirationState = expirationState,
    approvalStatus = approvalStatus,
    updatedByUserId = updatedByUserId,
    isApprovedWithCurrentlyPending = hasPendingRequest,
    isPendingWithPreviouslyApproved = hadPreviouslyApprovedAvailability,
    notes = notes,
    isStructured = isStructured
)

fun EnterAvailabilityModel.toUpdateRequest(): AvailabilityData = buildUpdateRequest(this)
fun EnterAvailabilityModel.toExpirationSettings(): ExpirationSelection = buildExpirationSettings(this)
fun EnterAvailabilityModel.toMinMaxHours(): MinMaxRange = buildMinMaxHours(this)
fun EnterAvailabilityModel.toMinMaxShift(): HoursRange = buildMinMaxShift(this)
fun EnterAvailabilityModel.toDayState(dayOfWeek: DayOfWeek, isAllDay: Boolean): AvailabilityDay = buildDayState(this, dayOfWeek, isAllDay)
fun EnterAvailabilityModel.toTimeOff(): AvailabilityLabel = buildTimeOff(this)
fun EnterAvailabilityModel.toOpenDays(): DayEntries = buildOpenDays(this)

/**
 * Per-shift min and max go into targetHours and overtimeHours, startDate into updatedAt,
 * updatedByUserId into limits, notes into label and isStructured into isActive. A missing
 * expiration state is sent as UNSURE.
 */
private fun buildUpdateRequest(model: EnterAvailabilityModel): AvailabilityData = AvailabilityData(
    entries = model.buildDayAvailabilityList().toMutableList(),
    minHours = model.minHoursPerWeek,
    maxHours = model.maxHoursPerWeek,
    targetHours = model.minHoursPerShift,
    overtimeHours = model.maxHoursPerShift,
    expirationState = model.expirationState ?: ExpirationState.UNSURE,
    expiresAt = model.expirationDate,
    updatedAt = model.startDate,
    limits = model.updatedByUserId,
    label = model.notes,
    isActive = model.isStructured
)

private fun buildExpirationSettings(model: EnterAvailabilityModel): ExpirationSelection = ExpirationSelection(
    model.expirationState,
    model.expirationDate
)

private fun buildMinMaxHours(model: EnterAvailabilityModel): MinMaxRange = MinMaxRange(
    model.minHoursPerWeek,
    model.maxHoursPerWeek
)

private fun buildMinMaxShift(model: EnterAvailabilityModel): HoursRange = HoursRange(
    model.minHoursPerShift,
    model.maxHoursPerShift
)

private fun buildTimeOff(model: EnterAvailabilityModel): AvailabilityLabel = AvailabilityLabel(
    model.notes
)

private fun buildOpenDays(model: EnterAvailabilityModel): DayEntries = DayEntries(
    entries = model.buildDayAvailabilityList().toMutableList()
)

/**
 * A day with no stored ranges, or a null range map, gets an empty list. The selected flag comes
 * from isAllDay as passed in, not from the model's all-day map.
 */
private fun buildDayState(model: EnterAvailabilityModel, dayOfWeek: DayOfWeek, isAllDay: Boolean): AvailabilityDay = AvailabilityDay(
    dayOfTheWeek = dayOfWeek,
    entries = model.availabilityRanges?.get(dayOfWeek)?.toMutableList<AvailabilityRange?>() ?: ArrayList(),
    selected = isAllDay
)
