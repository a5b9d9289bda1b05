package app.api

import availability.AvailabilityRange
import io.crew.android.models.availability.ExpirationState
import io.crew.android.models.crew.DayOfWeek
import u9.c_2

/**
 * Only id and allDayAvailability are non-null; every other field here may be null.
 */
class AvailabilityBody(
  @c_2("id") private val id: String,
  @c_2("availabilityRanges") private val availabilityRanges: Map<DayOfWeek, List<AvailabilityRange>>?,
  @c_2("allDayAvailability") private val allDayAvailability: Map<DayOfWeek, Boolean>,
  @c_2("minHoursPerWeek") private val minHoursPerWeek: Float?,
  @c_2("maxHoursPerWeek") private val maxHoursPerWeek: Float?,
  @c_2("minHoursPerShift") private val minHoursPerShift: Float?,
  @c_2("maxHoursPerShift") private val maxHoursPerShift: Float?,
  @c_2("expirationDate") private val expirationDate: Long?,
  @c_2("expirationState") private val expirationState: ExpirationState?,
  @c_2("notes") private val notes: String?
)
