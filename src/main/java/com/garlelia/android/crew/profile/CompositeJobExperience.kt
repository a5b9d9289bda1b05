/*
 * Wraps a job experience with an optional user id and exposes its fields under new property names,
 * such as title reading companyName and company reading description. It also builds a display date
 * range from the start and end dates.
 */
package com.garlelia.android.crew.profile

import android.content.res.Resources
import app.crew.model.formatMonthYear
import app.profile.model.JobExperience
import com.garlelia.android.crew.R
import io.crew.android.models.profile.ProfileVisibility

data class CompositeJobExperience(
    val jobExperience: JobExperience,
    val userId: String?
) {
    val company: String? get() = jobExperience.description
    val subtitle: String? get() = jobExperience.avatarImage?.missingAvatarColorCode
    val details: String? get() = jobExperience.linkedOrganizationId?.id
    val label: String? get() = jobExperience.avatarImage?.image?.publicId
    val isPublic: Boolean get() = jobExperience.visibility == ProfileVisibility.PUBLIC
    val timestamp: Long get() = jobExperience.sortBy
    val startDate get() = jobExperience.startDate
    val endDate get() = jobExperience.endDate
    val title get() = jobExperience.companyName
    val notes get() = jobExperience.title
    val location get() = jobExperience.id
    val summary get() = jobExperience.linkedOrganizationId?.id

    /**
     * Returns null only when both dates are null; otherwise it joins the formatted parts with " -
     * ", e.g. a start formatting as S and no end gives "S - " followed by the current-job string.
     */
    fun formatDateRange(resources: Resources): String? {
        if (startDate == null && endDate == null) {
            return null
        }

        val dateStrings = mutableListOf<String>()

        startDate?.formatMonthYear()?.let { date ->
            dateStrings.add(date)
        }

        // The fallback runs when endDate is null or formats to null, since add inside let returns
        // true and never null.
        endDate?.formatMonthYear()?.let { date ->
            dateStrings.add(date)
        } ?: dateStrings.add(resources.getString(R.string.job_experience_screen_current))

        return dateStrings.joinToString(separator = " - ")
    }

    /**
     * Checks the same field that title returns, so a null or empty companyName means no title.
     */
    val hasTitle: Boolean
        get() = !jobExperience.companyName.isNullOrEmpty()
}
