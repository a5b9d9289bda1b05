/*
 * Gson request body for creating or posting an employee's availability. It carries time ranges per
 * weekday, all-day flags per weekday, minimum and maximum hours per week and per shift, a start
 * time, an expiration time, an expiration state and free-text notes. Every field is set once in
 * the constructor and has no getter, so the object only exists to be serialized into a request.
 * The hour limits and dates are boxed types, so a caller can leave any of them null instead of
 * sending a zero.
 */
package app.api;

import availability.AvailabilityRange;
import com.google.gson.annotations.SerializedName;
import io.crew.android.models.availability.ExpirationState;
import io.crew.android.models.crew.DayOfWeek;

import java.util.List;
import java.util.Map;

public final class AvailabilityRequest {
  @SerializedName("availabilityRanges") private final Map<DayOfWeek, List<AvailabilityRange>> availabilityRanges;
  @SerializedName("allDayAvailability") private final Map<DayOfWeek, Boolean> allDayAvailability;
  @SerializedName("minHoursPerWeek") private final Float minHoursPerWeek;
  @SerializedName("maxHoursPerWeek") private final Float maxHoursPerWeek;
  @SerializedName("minHoursPerShift") private final Float minHoursPerShift;
  @SerializedName("maxHoursPerShift") private final Float maxHoursPerShift;
  @SerializedName("startDate") private final Long startDate;
  @SerializedName("expirationDate") private final Long expirationDate;
  @SerializedName("expirationState") private final ExpirationState expirationState;
  @SerializedName("notes") private final String notes;

  /**
   * The ranges parameter takes a wildcard list type, so callers can pass a map whose values are
   * any List subtype of AvailabilityRange without converting it first.
   */
  public AvailabilityRequest(
      Map<DayOfWeek, ? extends List<AvailabilityRange>> availabilityRanges,
      Map<DayOfWeek, Boolean> allDayAvailability,
      Float minHoursPerWeek,
      Float maxHoursPerWeek,
      Float minHoursPerShift,
      Float maxHoursPerShift,
      Long startDate,
      Long expirationDate,
      ExpirationState expirationState,
      String notes) {
      // The cast is unchecked and only compiles because generics are erased; the field holds the
      // caller's own map, so changes the caller makes to it before serialization show up in the
      // request.
      this.availabilityRanges = (Map<DayOfWeek, List<AvailabilityRange>>) availabilityRanges;
    this.allDayAvailability = allDayAvailability;
    this.minHoursPerWeek = minHoursPerWeek;
    this.maxHoursPerWeek = maxHoursPerWeek;
    this.minHoursPerShift = minHoursPerShift;
    this.maxHoursPerShift = maxHoursPerShift;
    this.startDate = startDate;
    this.expirationDate = expirationDate;
    this.expirationState = expirationState;
    this.notes = notes;
  }
}
