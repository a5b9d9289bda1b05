/*
 * Drives a paged schedule photo viewer: it tracks the selected page and pushes the thank state,
 * the sender and a date range with an image count to the viewer for that page. The model must be
 * given through setModel before any data change, page selection or action arrives, since those
 * read it with !!. The first data change finds the starting photo and jumps to it; later changes
 * either close the screen when the model is empty or refresh the current item. The displayed time
 * zone is the override from AdminStatusMonitor, else the schedule's own zone name, else a default
 * zone. Thank and delete calls go through the injected repository, and their subscriptions sit in
 * a CompositeDisposable that destroy clears.
 */
package schedule.photo

import android.text.TextUtils
import androidx.viewpager.widget.ViewPager
import app.adminstatus.AdminStatusMonitor
import app.base.AdapterDataListener
import app.chat.composer.CalendarSpecialAction
import app.data.ScheduleRepository
import org.apache.commons.lang3.ObjectUtils
import app.crew.model.EntityReference
import app.crew.model.userId
import app.rx3.RxUtils
import app.util3.PhotoUtils
import api.default
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import com.garlelia.android.crew.permissions.PermissionType
import com.garlelia.android.crew.push.NotificationIconType
import com.garlelia.android.crew.ui.common.CameraSource
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.crew.android.models.message.Message
import javax.inject.Inject
import logging.LoggerProvider
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import permissions.PermissionRequester
import app.addons.SchedulePhotoPagerModel

/**
 * currentUserId is used only to build currentUser, whose id decides whether thanking is offered
 * for a photo.
 */
class SchedulePhotoPresenter(
    private val schedulePhotoViewer: SchedulePhotoViewer,
    private val adminStatusMonitor: AdminStatusMonitor,
    private val firstScheduleId: String,
    private val initialScheduleIndex: Int,
    currentUserId: String,
    private val permissionsPrompter: PermissionRequester
) : ViewPager.OnPageChangeListener, AdminStatusMonitor.TimeZoneListener, AdapterDataListener, CalendarSpecialAction {
    companion object {
        private val LOG = LoggerProvider.LOGGER.get()
    }
    /**
     * Set only through setTimeZone; when non-null it takes priority over each schedule's own zone
     * name.
     */
    private var overrideTimeZone: DateTimeZone? = null
    private var model: SchedulePhotoPagerModel? = null
    private var imageShown = false
    /**
     * -1 means no photo is selected yet; showCurrentItem, setTimeZone, toggleFullscreen and thank
     * all check for it before touching the model.
     */
    private var currentIndex = -1
    /**
     * Stays true until a data change finds the starting photo, so a change that arrives before
     * that photo exists is retried on the next one.
     */
    private var initialLoad = true
    private var uiVisible = true
    private val disposables = CompositeDisposable()
    private val currentUser = EntityReference.ofUser(currentUserId)
    /**
     * Serves both as the fallback zone for resolving times and as the zone handed to the viewer
     * alongside start and end.
     */
    private var defaultZone = DateTimeZone.getDefault()
    @JvmField
    @Inject
    var api: ScheduleRepository? = null

    init {
        // Injection has to happen here so api is set before any thank or delete call uses it.
        Application.getInstance().component.inject(this)
        // This presenter now receives override zone changes through setTimeZone.
        adminStatusMonitor.setTimeZoneListener(this)
    }

    private fun showCurrentItem() {
        if (currentIndex == -1) return
        val item = model!!.getPhoto(currentIndex)
        val schedule = item.schedule
        val userId = currentUser.userId
        val creator = schedule.creator!!
        val thankers = schedule.thankers
        // Holds the current user's thanker entry, or null when they have not thanked or when the
        // thankers list is null.
        val isThanked = thankers?.find { it.id == userId }
        val showActions = !TextUtils.equals(userId, creator.id)
        // Thanking is enabled only for a non-creator who has not thanked yet. Creators and users
        // who already thanked get it disabled.
        if (showActions && isThanked == null) {
            schedulePhotoViewer.setThankEnabled()
        } else {
            schedulePhotoViewer.setThankDisabled()
        }
        if (item.creator == null)
            schedulePhotoViewer.showUnknownSender()
        else schedulePhotoViewer.showSender(item.creator!!)
        // Example: with no override and an empty timeZoneName the default zone is used; a name
        // DateTimeZone.forID rejects also falls back to the default zone.
        var zone = overrideTimeZone
        if (zone == null) {
            val tzName = schedule.timeZoneName
            zone = if (TextUtils.isEmpty(tzName)) defaultZone else {
                try {
                    DateTimeZone.forID(tzName)
                } catch (th: Exception) {
                    defaultZone
                }
            }
        }
        val start = DateTime(schedule.start, zone)
        val end = DateTime(schedule.end, zone)
        // A null image list counts as 0, which goes to the range branch rather than the
        // single-image one.
        val size = schedule.images?.size ?: 0
        // Example: 1 image calls updateDateAndCount; 3 images call showDateRangeAndCount with the
        // item's position and a count of 3.
        if (size == 1) {
            schedulePhotoViewer.updateDateAndCount(start, end, defaultZone)
        } else {
            schedulePhotoViewer.showDateRangeAndCount(start, end, defaultZone, item.position, size)
        }
    }

    /**
     * Saves the image after a storage permission request; an unavailable permission is handled the
     * same as a granted one.
     */
    override fun insertImage(imageUrl: String) {
        permissionsPrompter.requestPermissions(PermissionType.STORAGE,
            object : PermissionRequester.RequestCallback() {
                override fun onAllGranted() {
                    PhotoUtils.downloadImage(imageUrl)
                    schedulePhotoViewer.showNotification(R.string.media_saved, NotificationIconType.SUCCESS)
                }

                override fun onDenied() {
                    schedulePhotoViewer.showNotification(R.string.media_save_failed, NotificationIconType.ERROR)
                }

                override fun onUnavailable() {
                    PhotoUtils.downloadImage(imageUrl)
                    schedulePhotoViewer.showNotification(R.string.media_saved, NotificationIconType.SUCCESS)

                }
            })
    }

    /**
     * This and the other empty overrides below are composer actions the photo viewer does not act
     * on.
     */
    override fun onCameraSourceSelected(source: CameraSource) {

    }

    override fun onPhotoRequested() {

    }

    override fun onKeyboardRequested() {

    }

    override fun onGifSelected() {

    }

    override fun onTrayHidden() {

    }

    override fun onTextChanged(text: String) {

    }

    override fun onMessageSent() {

    }

    override fun onVoiceRequested() {

    }

    override fun onKeyboardHidden() {

    }

    override fun onTaskRequested() {

    }

    /**
     * Equal zones return early; otherwise the view refreshes, and showCurrentItem itself returns
     * when nothing is selected.
     */
    fun setDefaultTimeZone(timeZone: DateTimeZone) {
        if (ObjectUtils.equals(defaultZone, timeZone)) {
            return
        }
        defaultZone = timeZone
        showCurrentItem()
    }

    /**
     * Called through the listener registered in init; a null argument clears the override, so
     * later redraws use each schedule's own zone again.
     */
    override fun setTimeZone(timeZone: DateTimeZone?) {
        if (ObjectUtils.equals(overrideTimeZone, timeZone)) {
            return
        }
        overrideTimeZone = timeZone
        // this means that we have a new timeZone, so let's make sure we update times
        if (currentIndex != -1) {
            showCurrentItem()
        }
    }

    fun pause() {
        schedulePhotoViewer.refreshAdapter()
        adminStatusMonitor.start()
    }

    /**
     * Clearing the disposables disposes pending thank and delete subscriptions, so their results
     * no longer reach the viewer after destroy.
     */
    fun destroy() {
        adminStatusMonitor.stop()
        schedulePhotoViewer.reloadPhotos()
        disposables.clear()
    }

    /**
     * Unlike thank, this reads the current photo without checking for -1. Error details go to the
     * viewer; otherwise a success notice is shown.
     */
    override fun onDeleteMessage() {
        val schedule = model!!.getPhoto(currentIndex).schedule
        disposables.add(
        	RxUtils.subscribeSingle(api!!.deleteSchedule(schedule.id)) { result ->
                if (result.getErrorDetails() != null) {
                    schedulePhotoViewer.onResult(result.getErrorDetails()!!)
                    return@subscribeSingle
                }
                schedulePhotoViewer.showNotification(R.string.deleted, NotificationIconType.SUCCESS)
            }
        )
    }

    fun toggleUi() {
        if (uiVisible) schedulePhotoViewer.hideControls() else schedulePhotoViewer.showControls()
        // uiVisible mirrors the last show or hide call, so each call alternates between hiding and
        // showing the controls.
        uiVisible = uiVisible.not()
    }

    override fun notifyDataSetChanged() {
        // After the first load, an empty model closes the screen; otherwise the current item is
        // redrawn in case the data under its index changed.
        if (!initialLoad) {
            if (model!!.isEmpty()) {
                schedulePhotoViewer.notifyDataSetChanged()
                schedulePhotoViewer.finishActivity()
            } else {
                schedulePhotoViewer.notifyDataSetChanged()
                // might have pushed last one out...
                if (currentIndex != -1) {
                    showCurrentItem()
                }
            }
            return
        }
        // not loaded yet, this is our initial load!
        val firstSchedule = model!!.findPhoto(firstScheduleId, initialScheduleIndex) ?: return
        schedulePhotoViewer.notifyDataSetChanged()
        initialLoad = false
        // The index comes from the model's position of the found photo, not straight from
        // initialScheduleIndex.
        currentIndex = model!!.indexOf(firstSchedule)
        schedulePhotoViewer.showPhoto(currentIndex)
        showCurrentItem()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        // Each page selection replaces the index and redraws thank state, sender and dates for
        // that page.
        currentIndex = position
        this.showCurrentItem()
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onMessageChanged(message: Message) {}

    fun toggleFullscreen() {
        if (currentIndex == -1) {
            LOG.warning(
                "shouldn't have been able to react w/o valid current item.",
                "SchedulePhtoVwrCntrllr"
            )
            return
        }
        val item = model!!.getPhoto(currentIndex)
        val schedule = item.schedule
        // imageShown tracks whether the reactions keyboard is open, so each call switches it to
        // the opposite state.
        if (imageShown) {
            schedulePhotoViewer.hideReactionsKeyboard()
            imageShown = false
        } else {
            schedulePhotoViewer.showReactionsKeyboard(schedule, item.messageImage.publicId)
            imageShown = true
        }
    }

    fun thank() {
        if (currentIndex == -1) {
            LOG.warning(
                "shouldn't have been able to react w/o valid current item.",
                "SchedulePhtoVwrCntrllr"
            )
            return
        }
        val item = model!!.getPhoto(currentIndex)
        disposables.add(
            RxUtils.subscribeSingle(api!!.thankSchedule(item.schedule.id)) { response ->
                if (!response.isSuccess()) {
                    // A failed response hands the imported default value to the viewer rather than
                    // any details from the response.
                    schedulePhotoViewer.onResult(default)
                    return@subscribeSingle
                }
                schedulePhotoViewer.showNotification(R.string.thanked, NotificationIconType.SUCCESS)
                // A successful thank puts the user in the group that showCurrentItem disables
                // thanking for, so it is disabled now.
                schedulePhotoViewer.setThankDisabled()
            }
        )
    }

    fun showCurrentPhotoForDisplay() {
        schedulePhotoViewer.finishActivity()
    }

    /**
     * Must be called before the first data change, page selection or action, since those read the
     * model with !!.
     */
    fun setModel(model: SchedulePhotoPagerModel) {
        this.model = model
    }

    override fun onOpenPendingSource() {

    }

    override fun onFileRequested() {

    }

    /**
     * The viewer has no editor to leave: its back key and header back button call
     * showCurrentPhotoForDisplay instead.
     */
    override fun goBack() {

    }

}
