package app.api

import u9.c_2

/**
 * Both fields default to null, so a score or feedback may go alone.
 */
data class DecisionContext(
  @c_2("npsScore") private val npsScore: Int? = null,
  @c_2("feedback") private val feedback: String? = null
)
