package com.garlelia.android.crew.ui.daycalendar

import android.content.Context
import android.content.Intent
import app.config2.AppConfig2
import com.garlelia.android.crew.ui.calendaritem.create.CreateCalendarItemActivity
import com.garlelia.android.crew.ui.calendaritem.create.CreateCalendarItemMode
import org.joda.time.DateTime

/**
 * Opens the create-event screen for the current organization, starting on the given day.
 */
object AddEventLauncher {

    /** Does nothing while no organization is in scope. */
    @JvmStatic
    fun launch(context: Context, selectedDate: DateTime) {
        val organizationId = AppConfig2.getInstance().scopeTracker.getOrganizationId()
        if (organizationId.isNullOrEmpty()) {
            return
        }
        val intent = Intent(context, CreateCalendarItemActivity::class.java)
        intent.putExtras(CreateCalendarItemActivity.buildArguments(organizationId, CreateCalendarItemMode.MEETING, selectedDate))
        if (context !is android.app.Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
