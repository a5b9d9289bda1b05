package app.sydato

import app.base.Navigator
import app.coworkers2.DeliveryExceptionScreen
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * The organization settings screen as [SydaToSettingsPresenter] drives it: one on/off switch per
 * setting, the pro status line, the add-on links and the report recipients.
 */
interface SydaToSettingsView : Navigator, DeliveryExceptionScreen {

    fun setCoworkersToggleOn()

    fun setCoworkersToggleOff()

    fun setPostsOn()

    fun setPostsOff()

    fun setGroupsOn()

    fun setGroupsOff()

    fun setLocationGroupsOn()

    fun setLocationGroupsOff()

    fun setProfanityFilterOn()

    fun setProfanityFilterOff()

    fun setMessageReportingOn()

    fun setMessageReportingOff()

    fun setAttendanceLogOn()

    fun setAttendanceLogOff()

    fun setAnnouncementViewsOn()

    fun setAnnouncementViewsOff()

    fun setDailyShiftOn()

    fun setDailyShiftOff()

    fun setTaskReportOn()

    fun setTaskReportOff()

    fun setFilesSharingOn()

    fun setFilesSharingOff()

    fun setGifSharingOn()

    fun setGifSharingOff()

    fun showProgress()

    fun hideProgress()

    fun enableSettings()

    fun disableSettings()

    /** The organization is on a pro trial that ends at [trialEndsOn], shown in [timeZone]. */
    fun showTrialEndsOn(trialEndsOn: DateTime, timeZone: DateTimeZone)

    /** The organization has pro paid in advance until [prepaidUntil], shown in [timeZone]. */
    fun showPrepaidUntil(prepaidUntil: DateTime, timeZone: DateTimeZone)

    fun showActiveStatus()

    /**
     * The organization has no pro entitlements: the pro settings cannot be used and the user is
     * told so.
     */
    fun showUpgradePrompt()

    fun showConversations()

    fun hideConversations()

    /** The first (schedules) add-on is installed, so its settings link shows. */
    fun showSchedulesLink()

    fun hideSchedulesLink()

    /** The second (tasks) add-on is installed, so its settings link shows. */
    fun showTasksLink()

    fun hideTasksLink()

    fun setEmailRecipients(recipients: Set<String>?)
}
