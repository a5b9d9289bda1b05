/*
 * Supplies the organization id from the intent's organizationId extra, null when it is absent, and
 * the current user id, throwing IllegalArgumentException when the scope tracker has no user.
 */
package io.crew.tasks.activity

import android.app.Activity
import app.config2.AppConfig2

class TaskActivityModule {

    fun findOrganizationId(activity: Activity): String? = activity.intent.getStringExtra("organizationId")

    fun findCurrentUserId(config: AppConfig2): String =
        requireNotNull(config.getScopeTracker().getUser()?.id) {
            "No CURRENT_USER_ID in config"
        }
}
