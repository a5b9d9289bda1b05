package app.api

import app.model.Award
import u9.c_2

/**
 * Both fields are public vars, so callers can read and replace them.
 */
data class AwardResponse(
  @c_2("elements")
  var elements: List<Award>,

  @c_2("cursor")
  var cursor: String?
)
