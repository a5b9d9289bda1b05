package app.api

import io.crew.android.networking.webservices.DecisionWebservice.Companion.DecisionStatus
import u9.c_2

/**
 * Only status is required; context and trigger default to null when omitted.
 */
data class DecisionPatch(
  @c_2("status") private val status: DecisionStatus,
  @c_2("context") private val context: Map<String, Any>? = null,
  @c_2("trigger") private val trigger: String? = null
)
