package schedule.photo

import app.base.AdapterDataListener
import app.calendar.Shoutout
import app.coworkers2.DeliveryExceptionScreen
import app.model.User
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * The full-screen schedule photo viewer as SchedulePhotoPresenter drives it: the pager, the date
 * and count line, the sender line, the header and footer controls, the thanks control and the
 * reactions keyboard. Notices, errors and closing come from DeliveryExceptionScreen.
 */
interface SchedulePhotoViewer : AdapterDataListener, DeliveryExceptionScreen {
    fun showPhoto(startAtIndex: Int)

    /**
     * For a schedule with several images: the date range plus "index of count" (index is
     * zero-based).
     */
    fun showDateRangeAndCount(
        startDateTime: DateTime,
        endDateTime: DateTime,
        deviceDateTimeZone: DateTimeZone,
        index: Int,
        count: Int
    )

    /**
     * For a schedule with a single image: the date range, with the count hidden.
     */
    fun updateDateAndCount(startDateTime: DateTime, endDateTime: DateTime, deviceDateTimeZone: DateTimeZone)

    fun showReactionsKeyboard(schedule: Shoutout, imagePublicId: String)

    fun hideReactionsKeyboard()

    fun showControls()

    fun hideControls()

    fun setThankDisabled()

    fun setThankEnabled()

    /**
     * Stops the pager's model.
     */
    fun reloadPhotos()

    /**
     * Starts (or restarts) the pager's model.
     */
    fun refreshAdapter()

    fun showSender(user: User)

    fun showUnknownSender()
}
