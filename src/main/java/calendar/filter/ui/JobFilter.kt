package calendar.filter.ui

import java.io.Serializable
import u9.c_2

/**
 * Equality covers id and title, so one id with two titles gives two filters.
 */
internal data class JobFilter(
  @c_2("jobId")
  val jobId: String,

  @c_2("jobTitle")
  val jobTitle: String
) : Serializable
