package app.api

import app.crew.model.EntityReference
import u9.c_2

class SuspensionBody(@c_2("suspension") private val content: SuspensionDetails) {

  /**
   * Both details are nullable and neither has a default, so both must be passed.
   */
  class SuspensionDetails(
    @c_2("suspensionTimeInSeconds") private val suspensionTimeInSeconds: Long?,
    @c_2("inReferenceTo") private val inReferenceTo: EntityReference?
  )
}
