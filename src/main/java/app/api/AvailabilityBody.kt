/*
 * Gson request body for weekly availability keyed by DayOfWeek: time ranges and all-day flags per
 * day, weekly and per-shift hour bounds, an optional expiration and notes.
 */
package app.api

import availability.AvailabilityRange
import io.crew.android.models.availability.ExpirationState
import io.crew.android.models.crew.DayOfWeek
import com.google.gson.annotations.SerializedName

/**
 * All fields are private and reach the JSON only through Gson reflection; allDayAvailability is
 * the only field that must be non-null.
 */
class AvailabilityBody(
  @SerializedName("id") private val id: String,
  @SerializedName("availabilityRanges") private val availabilityRanges: Map<DayOfWeek, List<AvailabilityRange>>?,
  @SerializedName("allDayAvailability") private val allDayAvailability: Map<DayOfWeek, Boolean>,
  @SerializedName("minHoursPerWeek") private val minHoursPerWeek: Float?,
  @SerializedName("maxHoursPerWeek") private val maxHoursPerWeek: Float?,
  @SerializedName("minHoursPerShift") private val minHoursPerShift: Float?,
  @SerializedName("maxHoursPerShift") private val maxHoursPerShift: Float?,
  @SerializedName("expirationDate") private val expirationDate: Long?,
  @SerializedName("expirationState") private val expirationState: ExpirationState?,
  @SerializedName("notes") private val notes: String?
)
