package app.api

import io.crew.android.models.organization.StartOfWorkWeek
import u9.c_2

/**
 * Unlike most bodies here, every field is public, so callers can read them back.
 */
class WorkWeekSpan(
  @c_2("startOfWeek") val startOfWeek: StartOfWorkWeek,
  @c_2("timeZoneName") val timeZoneName: String,
  @c_2("start") val start: Long,
  @c_2("end") val end: Long
)
