/*
 * Page of JobExperience elements; unlike AwardResponse, the cursor here is private and unreadable
 * by callers.
 */
package app.api

import app.profile.model.JobExperience
import com.google.gson.annotations.SerializedName

data class JobExperienceResponse(
  @SerializedName("elements")
  var elements: List<JobExperience>,

  @SerializedName("cursor")
  private var cursor: String?
)
