package profileedit

import com.garlelia.android.crew.profile.CompositeJobExperience

/** Builds the data shown in the job edit form from a [CompositeJobExperience]. */
 fun CompositeJobExperience.toExperienceData(
  isCurrentUser: Boolean,
  isCurrentUserOrgAdmin: Boolean,
  hasSydaTo: Boolean)
  : EditJobExperienceData {
  // CompositeJobExperience names the company "title", the position "notes" and the description
  // "company"; displayedOnProfile comes from isPublic, and id from the nested jobExperience.
  return EditJobExperienceData(
    id = jobExperience.id,
    companyName = title,
    title = notes,
    description = company,
    startDate = startDate,
    endDate = endDate,
    userId = userId,
    linkedOrganizationId = details,
    hasSydaTo = hasSydaTo,
    displayedOnProfile = isPublic,
    isCurrentUser = isCurrentUser,
    isCurrentUserOrgAdmin = isCurrentUserOrgAdmin)
}

/**
 * An empty id counts as no link, the same as null.
 */
fun EditJobExperienceData.hasLinkedOrganization(): Boolean {
  return !linkedOrganizationId.isNullOrEmpty()
}
