/*
 * Reads the "organizationId" string extra from an activity's launching intent, throwing
 * IllegalArgumentException when it is missing.
 */
package io.crew.calendar.organizationshiftrequest

import android.app.Activity

class OrganizationIdExtractor {
  companion object

  fun extractOrganizationId(activity: Activity): String {
    return activity.intent.getStringExtra("organizationId")
      ?: throw IllegalArgumentException("No CALENDAR_ITEM_ID specified")
  }
}
