/*
 * Holds what the job edit form shows for one job experience, plus two flags about the viewer.
 */
package profileedit

import app.crew.model.CrewCoarseDate

/**
 * Every field is nullable except the two viewer flags.
 */
data class EditJobExperienceData(
  val id: String?,
  val companyName: String?,
  val title: String?,
  val description: String?,
  val startDate: CrewCoarseDate?,
  val endDate: CrewCoarseDate?,
  val userId: String?,
  val linkedOrganizationId: String?,
  private val hasSydaTo: Boolean?,
  val displayedOnProfile: Boolean?,
  val isCurrentUser: Boolean,
  val isCurrentUserOrgAdmin: Boolean)
