package com.garlelia.android.crew.ui.availability

import app.crew.model.organizationId
import availability.Availability
import io.crew.android.models.availability.ExpirationState
import io.crew.android.models.crew.DayOfWeek

internal fun Availability.toUiState(
    hasPendingRequest: Boolean,
    hadPreviouslyApprovedAvailability: Boolean
): EnterAvailabilityModel = EnterAvailabilityModel(
    userId = userId.id,
    organizationId = parentId.organizationId!!,
    recordId = id,
    availabilityRanges = availabilityRanges?.toMutableMap() ?: LinkedHashMap(),
    allDayAvailability = allDayAvailability.toMutableMap(),
    minHoursPerWeek = minHoursPerWeek,
    maxHoursPerWeek = maxHoursPerWeek,
    minHoursPerShift = minHoursPerShift,
    maxHoursPerShift = maxHoursPerShift,
    startDate = startDate,
    expirationDate = expirationDate,
    expirationState = expirationState,
    approvalStatus = approvalStatus,
    updatedByUserId = updatedByUserId,
    hasPendingRequest = hasPendingRequest,
    hadPreviouslyApprovedAvailability = hadPreviouslyApprovedAvailability,
    notes = notes,
    isStructured = isStructured
)

/**
 * Each of these hands the model to the matching private builder.
 */
fun EnterAvailabilityModel.toUpdateRequest(): AvailabilityData = buildUpdateRequest(this)
fun EnterAvailabilityModel.toExpirationSettings(): ExpirationSelection = buildExpirationSettings(this)
fun EnterAvailabilityModel.toMinMaxHours(): MinMaxRange = buildMinMaxHours(this)
fun EnterAvailabilityModel.toMinMaxShift(): HoursRange = buildMinMaxShift(this)
fun EnterAvailabilityModel.toDayState(dayOfWeek: DayOfWeek, isAllDay: Boolean): AvailabilityDay = buildDayState(this, dayOfWeek, isAllDay)
fun EnterAvailabilityModel.toTimeOff(): AvailabilityLabel = buildTimeOff(this)
fun EnterAvailabilityModel.toOpenDays(): DayEntries = buildOpenDays(this)

private fun buildUpdateRequest(model: EnterAvailabilityModel): AvailabilityData = AvailabilityData(
    openDays = model.buildDayAvailabilityList().toMutableList(),
    minHoursPerWeek = model.minHoursPerWeek,
    maxHoursPerWeek = model.maxHoursPerWeek,
    minHoursPerShift = model.minHoursPerShift,
    maxHoursPerShift = model.maxHoursPerShift,
    expirationState = model.expirationState ?: ExpirationState.UNSURE,
    expirationDate = model.expirationDate,
    startDate = model.startDate,
    updatedByUserId = model.updatedByUserId,
    notes = model.notes,
    isStructured = model.isStructured
)

private fun buildExpirationSettings(model: EnterAvailabilityModel): ExpirationSelection = ExpirationSelection(
    option = model.expirationState,
    endDate = model.expirationDate
)

private fun buildMinMaxHours(model: EnterAvailabilityModel): MinMaxRange = MinMaxRange(
    min = model.minHoursPerWeek,
    max = model.maxHoursPerWeek
)

private fun buildMinMaxShift(model: EnterAvailabilityModel): HoursRange = HoursRange(
    min = model.minHoursPerShift,
    max = model.maxHoursPerShift
)

private fun buildTimeOff(model: EnterAvailabilityModel): AvailabilityLabel = AvailabilityLabel(
    note = model.notes
)

/**
 * Uses the same day list builder as the update request, with a fresh mutable list on each call.
 */
private fun buildOpenDays(model: EnterAvailabilityModel): DayEntries = DayEntries(
    entries = model.buildDayAvailabilityList().toMutableList()
)

private fun buildDayState(model: EnterAvailabilityModel, dayOfWeek: DayOfWeek, isAllDay: Boolean): AvailabilityDay = AvailabilityDay(
    dayOfWeek = dayOfWeek,
    entries = model.availabilityRanges?.get(dayOfWeek)?.toMutableList() ?: ArrayList(),
    isSelected = isAllDay
)
