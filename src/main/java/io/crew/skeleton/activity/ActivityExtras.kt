package io.crew.skeleton.activity

import android.app.Activity

class ActivityExtras {

    companion object

    /** Reads the organization id from the intent of [activity]. */
    fun getOrganizationId(activity: Activity): String {
        // Throws when the extra is absent or holds null.
        return activity.intent.getStringExtra("organizationId") ?: throw IllegalArgumentException("No ORGANIZATION_ID specified")
    }

}
