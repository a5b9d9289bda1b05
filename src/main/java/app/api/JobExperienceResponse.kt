package app.api

import app.profile.model.JobExperience
import u9.c_2

/**
 * cursor is private here, unlike in AwardResponse, so callers cannot read it.
 */
data class JobExperienceResponse(
  @c_2("elements")
  var elements: List<JobExperience>,

  @c_2("cursor")
  private var cursor: String?
)
