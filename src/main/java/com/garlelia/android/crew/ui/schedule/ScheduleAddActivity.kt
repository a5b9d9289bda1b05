/*
 * Lets an organization member choose a schedule's start and end dates, attach photos or PDFs,
 * upload each attachment as soon as it has a local path, and then create the schedule through
 * ScheduleRepository. Attachments come from the launching intent, the camera or the gallery;
 * picked URIs are first copied to a local file by MediaDownloader. Every local path goes through
 * uploadImage, which records its outcome in shared path lists that drive the status bar and the
 * post button. AdminStatusMonitor supplies the time zones and whether photo schedules are enabled.
 * Dates are held in the organization zone when it is known and are always shown in the device
 * zone.
 */
package com.garlelia.android.crew.ui.schedule

import app.adminstatus.AdminStatusMonitor
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import api.Callback
import api.CrewError
import app.base.DatePickerFragment
import app.base.OrganizationActivity
import app.base.showCameraPicker
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import com.garlelia.android.crew.push.NotificationIconType
import com.garlelia.android.crew.ui.common.CameraSource
import app.image.ContextUtils
import app.data.ScheduleRepository
import app.resources4.doubleUrlDecode
import io.crew.android.models.organization.StartOfWorkWeek
import io.crew.android.models.organization.WeekendUpdate
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.io.File
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import logging.LoggerProvider
import media.MediaDownloader
import media.MediaError
import media.MediaPicker
import com.garlelia.android.crew.media.MediaPickerController
import app.message.model.MessageImage
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import app.rx3.subscribeSingle
import app.rx.addTo
import chat.typing.MediaUploader
import app.util3.DateTimeHelper
import app.util3.DimensionUtils
import app.util3.FileUtils

/**
 * The activity acts as its own schedule-feature, membership, time-zone, media-picker and download
 * listener, so all results come back into the members of this one instance. Upload state lives in
 * the path collections below and is only read and written from these callbacks.
 */
class ScheduleAddActivity : OrganizationActivity(),
    AdminStatusMonitor.ScheduleFeatureListener,
    AdminStatusMonitor.OrgMembershipListener,
    AdminStatusMonitor.TimeZoneListener,
    MediaPicker.MediaPickerListener,
    MediaDownloader.MediaDownloadCallback {

    companion object {
        private val logger = LoggerProvider.LOGGER.get()

        private const val TAG = "ScheduleAddActivity"

        private const val IMAGE_PATH_EXTRA = "scheduleAddImagePath"

        private const val IMAGE_URI_EXTRA = "scheduleAddImageUri"

        private const val START_DATE_EXTRA = "schedule_start_date"

        private const val IMAGE_REQUEST_CODE = 273

        /**
         * Automatic retries after the first failed attempt. With 3, a path gets up to four upload
         * attempts before it is moved into failedPaths.
         */
        private const val MAX_UPLOAD_RETRIES = 3

        /**
         * Added to a start date taken from the intent to get the default end. A start on day N
         * ends on day N+6, a seven-day range.
         */
        private const val DEFAULT_SCHEDULE_DURATION_DAYS = 6

        /**
         * Exposes the private request-code constant to callers outside the class.
         */
        fun imageRequestCode(): Int = IMAGE_REQUEST_CODE
    }

    @Inject
    lateinit var scheduleRepository: ScheduleRepository

    /**
     * Created and started in onCreate, then stopped and set to null in onDestroy so it stops
     * calling back into a destroyed activity.
     */
    private var schedulePresenter: AdminStatusMonitor? = null

    private var mediaPresenter: MediaPicker? = null

    /**
     * Wraps mediaPresenter with permission prompting. pickFrom and the add-photo tile do nothing
     * while it is null.
     */
    private var cameraPresenter: MediaPickerController? = null

    /**
     * Turns picked or shared URIs into local files and reports the result through onDownloaded or
     * onDownloadFailed.
     */
    private var fileDownloader: MediaDownloader? = null

    // -- Time zone for the organization creating the schedule.
    private var mOrgDateTimeZone: DateTimeZone? = null

    // -- Whether posting a schedule is allowed; null until known.
    private var postingAllowed: Boolean? = null

    /**
     * Only ever reset to null here, when a picker returns a non-OK result.
     */
    private val pendingMediaPath = AtomicReference<String?>(null)

    /**
     * Upload results in the order the uploads finished, not the order they were picked. This list
     * is sent with createSchedule.
     */
    private val uploadedImages = LinkedList<MessageImage>()

    /**
     * Every path ever queued, with no duplicates across retries. It is the denominator of the
     * completion check and the list of files deleted after a successful post.
     */
    private val uploadingPaths = LinkedList<String>()

    /**
     * Paths whose automatic retries are used up. Any entry hides the post button and shows the
     * retry link until the user taps retry.
     */
    private val failedPaths = HashSet<String>()

    /**
     * Paths whose upload was dismissed. Only their count is used, in the status text.
     */
    private val canceledPaths = LinkedList<String>()

    /**
     * Automatic retry count per path. The entry is removed once the path gives up, so a manual
     * retry starts again from zero.
     */
    private val retryCounts = HashMap<String, Int>()

    /**
     * Retries are posted here with the activity as token, so onDestroy can remove all of them at
     * once.
     */
    private val mainHandler = Application.getInstance().getHandler()

    /**
     * Defaults to the moment the activity is built. It is re-zoned or replaced whenever a zone
     * arrives or a date is picked.
     */
    private var mFirstDateTime: DateTime = DateTime()

    /**
     * Initialised after mFirstDateTime, so by default it is never before the start.
     */
    private var mLastDateTime: DateTime = DateTime()

    /**
     * Used only for display until a time-zone update arrives. Dates are also re-zoned into it
     * while the organization zone is unknown.
     */
    private var mDeviceDateTimeZone: DateTimeZone = DateTimeZone.getDefault()

    // -- UI
    private lateinit var horizontalScrollView: HorizontalScrollView

    /**
     * Holds thumbnails, PDF placeholders and the add-photo tile. addImageView inserts before the
     * last child, assuming that child is the tile.
     */
    private lateinit var galleryLayout: LinearLayout

    private lateinit var firstDateView: TextView
    private lateinit var lastDateView: TextView
    private lateinit var postButton: Button

    private lateinit var infoLayout: LinearLayout
    private lateinit var infoView: TextView
    private lateinit var retryView: TextView

    // -- Tile that opens the photo/gallery picker.
    private lateinit var addPhotoView: View

    /**
     * Holds the createSchedule subscription so that onDestroy can cancel a post that is still
     * running.
     */
    private val disposables = CompositeDisposable()

    // region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen before anything touches scheduleRepository.
        Application.getInstance().getComponent().inject(this)

        // Without both ids the screen cannot post. It closes before setContentView, so none of the
        // lateinit views are ever bound.
        if (TextUtils.isEmpty(getSignedInUserId()) || TextUtils.isEmpty(getOrganizationId())) {
            logger.error("User ID should not be null", TAG)
            finishActivity()
            return
        }

        setContentView(R.layout.schedule_add)

        showBackButtonDefault()
        setHeaderTitleRes(R.string.schedule)

        // The picker gets this activity both as host and as navigator. The controller shares the
        // same picker instance, so pickFrom and onActivityResult act on one object.
        mediaPresenter = MediaPicker(activity = this, navigator = this)
        cameraPresenter = MediaPickerController(
            mediaPresenter!!,
            permissionsPrompter,
        )
        fileDownloader = MediaDownloader()

        val firstDayLayout: LinearLayout = findViewById(R.id.schedule_first_day_layout)
        val lastDayLayout: LinearLayout = findViewById(R.id.schedule_last_day_layout)

        galleryLayout = findViewById(R.id.schedule_add_gallery)
        firstDateView = findViewById(R.id.schedule_first_date)
        lastDateView = findViewById(R.id.schedule_last_date)
        postButton = findViewById(R.id.schedule_add_post)

        infoLayout = findViewById(R.id.schedule_add_info_layout)
        infoView = findViewById(R.id.schedule_add_info)

        // The info text is capped at the window width minus 80dp, so long messages wrap instead of
        // running the full width.
        val displayMetrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val windowWidth = displayMetrics.widthPixels
        infoView.maxWidth = windowWidth - DimensionUtils.dpToPx(this, 80)
        retryView = findViewById(R.id.schedule_add_retry)
        // Tapping retry hides the bar and restarts every failed path. Their retryCounts entries
        // were removed on failure, so each path gets a full new set of automatic retries.
        retryView.setOnClickListener {
            infoLayout.visibility = View.GONE

            // Retry failed uploads.
            for (path in failedPaths) {
                // Retry the failed image.
                uploadImage(filePath = path)
            }
            failedPaths.clear()
        }

        // Check for a start date passed in via the start extra. This can either be a DateTime object or
        // a string holding epoch millis.
        val startDate = intent.getSerializableExtra(START_DATE_EXTRA) as? DateTime ?: intent.getStringExtra(START_DATE_EXTRA)?.toLongOrNull()?.let {
            DateTime(it)
        }
        // The extra may be a serialized DateTime or an epoch-millis string. For a string of
        // 86400000, the start is DateTime(86400000) in the default zone and the end is six days
        // later. With no usable extra, both dates keep their construction-time values.
        if (startDate != null) {
            mFirstDateTime = startDate
            mLastDateTime = startDate.plusDays(DEFAULT_SCHEDULE_DURATION_DAYS)
        }

        firstDateView.text = DateTimeHelper.formatTimeWithDate(mFirstDateTime, mDeviceDateTimeZone)
        firstDayLayout.setOnClickListener { showDatePicker("StartDatePicker") }

        lastDateView.text = DateTimeHelper.formatTimeWithDate(mLastDateTime, mDeviceDateTimeZone)
        lastDayLayout.setOnClickListener { showDatePicker("EndDatePicker") }

        // Posting is only offered once uploads have finished and the range is valid (see
        // updateButtonVisibility). The feature flag is checked again here because it arrives
        // asynchronously.
        postButton.setOnClickListener {
            // A null flag, meaning not yet reported, counts as not allowed. The dialog then closes
            // the whole screen.
            if (!isPostingAllowed()) {
                showPostingDisabledDialog()
                return@setOnClickListener
            }

            // Post this schedule.
                scheduleRepository.createSchedule(
                    organizationId = getOrganizationId(),
                    timeZoneName = orgOrDeviceDateTimeZone.id,
                    start = mFirstDateTime.millis,
                    end = mLastDateTime.millis,
                    images = uploadedImages
                ).subscribeSingle { result ->
                    result.getErrorDetails()?.let { error ->
                        onResult(error)
                    } ?: run {
                        // -- Successfully created schedule, delete files.
                        for (path in uploadingPaths) {
                            // Local copies are only deleted after the server accepts the schedule,
                            // so a failed post leaves uploadingPaths and its files untouched.
                            FileUtils.deleteFile(path)
                        }
                        setResult(RESULT_OK)
                        finish()
                    }
                }.addTo(disposables)
        }

        horizontalScrollView = findViewById(R.id.schedule_add_horizontalScrollView)

        // Starting the monitor last means its time-zone and feature callbacks can safely update
        // views that are already bound above.
        schedulePresenter = AdminStatusMonitor(this, supportLoaderManager, getSignedInUserId(), getOrganizationId()).apply {
            setTimeZoneListener(this@ScheduleAddActivity)
            setPayrollListener(this@ScheduleAddActivity)
            setMembershipListener(this@ScheduleAddActivity)
            start()
        }

        // The image MIME check comes first, so an ACTION_SEND of an image goes to
        // handleIncomingIntent. Only a non-image ACTION_SEND or ACTION_SEND_MULTIPLE is treated as
        // PDFs.
        intent?.let { receivedIntent ->
            when {
                receivedIntent.type?.startsWith("image/") == true -> {
                    // -- Shared images.
                    handleIncomingIntent()
                }
                TextUtils.equals(receivedIntent.action, Intent.ACTION_SEND) -> {
                    handleSendPdf(receivedIntent)
                }
                TextUtils.equals(receivedIntent.action, Intent.ACTION_SEND_MULTIPLE) -> {
                    handleSendMultiplePdfs(receivedIntent)
                }
                else -> {
                    // -- Images passed in via the extras when the activity is created.
                    handleIncomingIntent()
                }
            }
        }
    }

    /**
     * Clearing the disposables drops a pending post result, so finish() and the file deletion are
     * not run after destruction.
     */
    override fun onDestroy() {
        disposables.clear()
        // Removes every delayed upload retry posted with this activity as token.
        mainHandler.removeCallbacksAndMessages(this)
        schedulePresenter?.let {
            it.stop()
            schedulePresenter = null
        }
        super.onDestroy()
    }

    // endregion

    // region Listeners
    override fun onCaptureCanceled() {
        showNotification(R.string.canceled, NotificationIconType.INFO)
    }

    override fun onMediaProcessed(outputPath: String) {
        // no-op
    }

    override fun onPickingCanceled() {
        showNotification(R.string.canceled, NotificationIconType.INFO)
    }

    fun onCloseRequested() {
        finishActivity()
    }

    override fun showAdminOnlyShifts() {
        // no-op
    }

    /**
     * The guard only skips a write that would change nothing. The net effect is postingAllowed =
     * false, after which tapping post opens the posting-disabled dialog.
     */
    override fun hidePhotoSchedules() {
        if (postingAllowed != null && postingAllowed == false) {
            return
        }
        postingAllowed = false
    }

    /**
     * Mirror of hidePhotoSchedules. Once true, the post button can create the schedule.
     */
    override fun showPhotoSchedules() {
        if (postingAllowed != null && postingAllowed == true) {
            return
        }
        postingAllowed = true
    }

    override fun hideAdminOnlyShifts() {
        // no-op
    }

    override fun showShiftManagerFeatures() {
        // no-op
    }

    override fun setStartOfWorkWeek(startOfWorkWeek: StartOfWorkWeek) {
        // no-op
    }

    override fun setWeekendUpdate(weekendUpdate: WeekendUpdate) {
        // no-op
    }

    override fun showNonShiftManagerFeatures() {
        // no-op
    }

    override fun showShifts() {
        // no-op
    }

    override fun hideShifts() {
        // no-op
    }

    override fun showTimeOffs() {
        // no-op
    }

    override fun hideTimeOffs() {
        // no-op
    }

    override fun showPhotoSchedulesSection() {
        // no-op
    }

    override fun hidePhotoSchedulesSection() {
        // no-op
    }

    override fun showShiftCovers() {
        // no-op
    }

    override fun hideShiftCovers() {
        // no-op
    }

    override fun hideScheduleFeatures() {
        // no-op
    }

    override fun onMembershipReset() {
        // no-op
    }

    override fun onAdminMembership() {
        // no-op
    }

    /**
     * The add-photo tile only offers PHOTO and GALLERY, so reaching a video callback breaks that
     * contract and throws.
     */
    override fun onVideoPicked(uriData: Uri) {
        // Not implemented for this activity.
        throw IllegalStateException("User should not be able to pick video")
    }

    override fun onVideosPicked(uriData: List<Uri>) {
        // Not implemented for this activity.
        throw IllegalStateException("User should not be able to pick video")
    }

    override fun onVideoTaken(takenMediaPath: String) {
        throw IllegalStateException("User should not be able to create video")
    }

    override fun onMediaUriReceived(uri: Uri) {
        // no-op: the taken photo arrives through onPhotoTaken.
    }

    override fun onMembershipLoaded() {
        // no-op
    }

    /**
     * A camera photo already has a local path, so it skips the downloader and goes straight to
     * thumbnail and upload.
     */
    override fun onPhotoTaken(takenMediaPath: String) {
        addImageView(takenMediaPath)
        uploadImage(takenMediaPath)
    }

    /**
     * Gallery URIs are copied locally first. The thumbnail and upload happen in onDownloaded.
     */
    override fun onPhotoPicked(uriData: Uri) {
        fileDownloader?.download(uri = uriData, callback = this)
    }

    override fun onPhotosPicked(uriData: List<Uri>) {
        fileDownloader?.let { downloader ->
            for (item in uriData) {
                downloader.download(uri = item, callback = this)
            }
        }
    }

    override fun onFilePicked(uriData: Uri) {
        // Files are not handled by this activity.
    }

    override fun onMediaPickingFailed(e: MediaError) {
        showError(e)
    }
    // endregion

    // region MediaDownloadCallback
    override fun onDownloaded(sourceUri: Uri, filePathDownloadedTo: String) {
        // Same path as a camera photo once the file is local. The thumbnail is inserted before the
        // add-photo tile.
        addImageView(filePathDownloadedTo)
        uploadImage(filePathDownloadedTo)
    }

    override fun onDownloadFailed(sourceUri: Uri, e: Exception?) {
        // Only a notification is shown. The URI never reaches uploadingPaths, so it does not block
        // the completion check.
        showNotification(R.string.image_download_failed, NotificationIconType.ERROR)
    }

    override fun onMediaProcessingFailed(e: MediaError) {
        showError(e)
    }
    // endregion

    // region OrgMembershipListener
    override fun onNonAdminMembership() {
        // no-op
    }
    // endregion

    // region TimeZoneListener

    override fun onTimeZoneChanged(newDateTimeZone: DateTimeZone) {
        // -- Update the device time zone.
        if (mDeviceDateTimeZone == newDateTimeZone) {
            // -- No changes detected.
            return
        }
        // The stored dates follow the device zone only while the organization zone is unknown.
        // Once setTimeZone has run, they stay in the organization zone and only their displayed
        // text changes.
        mDeviceDateTimeZone = newDateTimeZone
        if (mOrgDateTimeZone == null) {
            mFirstDateTime = mFirstDateTime.withZoneRetainFields(mDeviceDateTimeZone)
            mLastDateTime = mLastDateTime.withZoneRetainFields(mDeviceDateTimeZone)
        }
        // The labels are always rendered in the device zone, even when the dates themselves are
        // held in the organization zone.
        firstDateView.text = DateTimeHelper.formatTimeWithDate(mFirstDateTime, mDeviceDateTimeZone)

        lastDateView.text = DateTimeHelper.formatTimeWithDate(mLastDateTime, mDeviceDateTimeZone)
    }

    override fun setTimeZone(newOrgTimeZone: DateTimeZone?) {
        if (mOrgDateTimeZone == newOrgTimeZone) {
            // -- No changes detected.
            return
        }
        // The first zone to arrive is applied silently. Only a later change of an already known
        // zone is announced.
        val hadTimeZone = mOrgDateTimeZone != null
        mOrgDateTimeZone = newOrgTimeZone
        if (hadTimeZone) {
            showNotification(R.string.organization_time_zone_changed, NotificationIconType.INFO)
        }

        // -- Update the organization time zone values.
        mFirstDateTime = mFirstDateTime.withZoneRetainFields(mOrgDateTimeZone)
        // Retaining fields keeps the wall-clock values and moves the instant. For example, 09:00
        // in a UTC-5 device zone re-zoned to a UTC+1 organization zone still reads 09:00 there,
        // which is six hours earlier in absolute time and shows as 03:00 in the device zone.
        firstDateView.text = DateTimeHelper.formatTimeWithDate(mFirstDateTime, mDeviceDateTimeZone)

        mLastDateTime = mLastDateTime.withZoneRetainFields(mOrgDateTimeZone)
        lastDateView.text = DateTimeHelper.formatTimeWithDate(mLastDateTime, mDeviceDateTimeZone)
    }

    // endregion

    private fun addFileIfExists(filePath: String) {
        // A copy that is missing on disk is skipped without any message. No thumbnail is added
        // here; the PDF handlers add their own placeholder beforehand.
        val file = File(filePath)
        if (!file.exists()) {
            return
        }
        uploadImage(filePath)
    }

    private fun addImageView(path: String) {
        val imageView = createImageThumbnailView(
            filePath = path,
        )
        // childCount - 1 places the new thumbnail just before the add-photo tile. On an empty
        // gallery this is -1, which addView treats as appending at the end.
        val position = galleryLayout.childCount - 1
        galleryLayout.addView(imageView, position)
    }

    /**
     * Every attachment path funnels through here, including automatic and manual retries. A path
     * is added to uploadingPaths once, however many times it is retried.
     */
    private fun uploadImage(filePath: String) {
        if (!uploadingPaths.contains(filePath)) {
            uploadingPaths.add(filePath)
        }
        // A new uploader is created for each attempt. The callback closes over filePath, which is
        // how the results below find their path.
        MediaUploader().uploadWithTransformation(
            filePath,
            false,
            true,
            null,
            object : Callback {
                // Successful upload: the returned fields are copied into a MessageImage, which is
                // what createSchedule sends.
                override fun onSubmitted(
                    publicId: String,
                    cloudName: String,
                    localPathForReading: String?,
                    pageCount: Int?,
                    description: String?,
                    outputType: String?,
                    rotation: String?,
                    colorSpecificRotation: String?,
                    width: Int,
                    height: Int,
                    altRotation: List<List<Any>>?
                ) {
                    val uploadedImage = MessageImage().apply {
                        this.publicId = publicId
                        this.cloudName = cloudName
                        this.width = width
                        this.height = height
                        this.colors = altRotation
                        this.phash = rotation
                        this.secured = true

                        // With a null page count the image is one static page. A pdf output keeps
                        // its real page count. Any other output with more than one page counts as
                        // a single animated image. A one-page non-pdf leaves MessageImage's own
                        // defaults in place.
                        if (pageCount == null) {
                            this.pageCount = 1
                            animated = false
                        } else if (TextUtils.equals(outputType, "pdf")) {
                            this.pageCount = pageCount
                            animated = false
                        } else if (pageCount > 1) {
                            animated = true
                            this.pageCount = 1
                        }
                    }

                    uploadedImages.add(uploadedImage)
                    // Removing the path here keeps a late success after a manual retry from
                    // leaving it listed as failed.
                    failedPaths.remove(filePath)
                    updateUploadStatus()
                    // This runs after updateUploadStatus because it may hide the info bar that
                    // updateUploadStatus just showed, once every queued path has succeeded.
                    updateButtonVisibility()
                }

                override fun onResponse(crewError: CrewError) {
                    // The count shows how many automatic retries have already been scheduled. For
                    // example, failures seen at counts 0, 1 and 2 each schedule another try; the
                    // failure at count 3 reaches the limit.
                    val retryCount = if (retryCounts.containsKey(filePath)) {
                        retryCounts.getValue(filePath)
                    } else 0
                    if (retryCount >= MAX_UPLOAD_RETRIES) {
                        retryCounts.remove(filePath)
                        // Giving up drops the counter and marks the path as failed, which switches
                        // the status bar to the failure text and the retry link.
                        failedPaths.add(filePath)
                    } else {
                        retryCounts[filePath] = retryCount + 1
                        // The retry waits one second of uptime. The activity token lets onDestroy
                        // cancel it.
                        mainHandler.postAtTime({
                            uploadImage(filePath)
                        }, this@ScheduleAddActivity, SystemClock.uptimeMillis() + 1000)
                    }
                    // Only the status text is refreshed. The post button stays as it was, and it
                    // cannot be visible while this path is unfinished.
                    updateUploadStatus()
                    logger.warning("#addUploadImageTask onFailure: Upload image error on create a schedule. Error message: $crewError")
                }

                override fun onDismissed() {
                    // A dismissed path stays in uploadingPaths and never reaches uploadedImages,
                    // so the post button stays hidden.
                    canceledPaths.add(filePath)
                    updateUploadStatus()
                }
            }
        )

        // Refreshed right away so the bar shows the new upload before any callback arrives.
        updateUploadStatus()
        updateButtonVisibility()
    }

    /**
     * Timestamps are interpreted in the organization zone when it is known, otherwise in the
     * device zone.
     */
    private val orgOrDeviceDateTimeZone: DateTimeZone
        get() = mOrgDateTimeZone ?: mDeviceDateTimeZone

    /**
     * The sizes are raw pixels, not dp. The 380x260 container centers a 360x240 image, leaving
     * 10px on every side.
     */
    private fun createAddPhotoView(@DrawableRes imageResId: Int): View {
        val imageTemplate = LinearLayout(this)
        imageTemplate.layoutParams = ViewGroup.LayoutParams(380, 260)
        imageTemplate.gravity = Gravity.CENTER

        val imageView = AppCompatImageView(this)
        imageView.layoutParams = ViewGroup.LayoutParams(360, 240)
        imageView.setBackgroundResource(imageResId)

        imageTemplate.addView(imageView)
        return imageTemplate
    }

    /**
     * Same frame as the add-photo tile, so thumbnails line up with it. The views are built on the
     * application context, while Glide is tied to the activity.
     */
    private fun createImageThumbnailView(filePath: String): View {
        val imageTemplate = LinearLayout(applicationContext)
        imageTemplate.layoutParams = ViewGroup.LayoutParams(380, 260)
        imageTemplate.gravity = Gravity.CENTER

        val imageView = AppCompatImageView(applicationContext)
        imageView.layoutParams = ViewGroup.LayoutParams(360, 240)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP

        imageTemplate.addView(imageView)

        // Glide refuses to start a load for a destroyed activity, so an empty frame is returned
        // instead.
        if (ContextUtils.isActivityGone(this)) {
            return imageTemplate
        }

        // The decode size is capped at the view's 360x240 pixels, so large photos are not loaded
        // at full resolution.
        Glide.with(this)
            .asBitmap()
            .load(filePath)
            .centerCrop()
            .override(360, 240)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .into(imageView)
        return imageTemplate
    }

    /**
     * The PDF placeholder frame is narrower than the photo frames, and it only shows the given
     * drawable.
     */
    private fun createPdfPlaceholderView(@DrawableRes imageResId: Int): View {
        val imageTemplate = LinearLayout(this)
        imageTemplate.layoutParams = ViewGroup.LayoutParams(200, 240)
        imageTemplate.gravity = Gravity.CENTER

        val imageView = AppCompatImageView(this)
        imageView.layoutParams = ViewGroup.LayoutParams(180, 220)
        imageView.setBackgroundResource(imageResId)

        imageTemplate.addView(imageView)
        return imageTemplate
    }

    /**
     * Treats the unknown state (null) as not allowed.
     */
    private fun isPostingAllowed(): Boolean {
        return postingAllowed == true
    }

    /**
     * Copies the shared file into the app's temp folder and returns the copy's path, or null when
     * it could not be read.
     */
    private fun copyToTempFile(uri: Uri): String? {
        // The temp directory must exist before copying. A fresh UUID name keeps repeated shares
        // from overwriting each other.
        FileUtils.checkTempDirectory(this)
        return FileUtils.copyUriToFile(uri, FileUtils.getTempFilePath(FileUtils.generateUuid()))
    }

    /** The camera takes one photo; the gallery may return several. */
    private fun pickFrom(source: CameraSource) {
        // Without the controller no picker is opened. The tile only offers PHOTO and GALLERY, but
        // all four sources are mapped here.
        val mediaPicker = cameraPresenter?.mediaPicker ?: return
        when (source) {
            CameraSource.PHOTO -> mediaPicker.takePhoto(false)
            CameraSource.VIDEO -> mediaPicker.takeVideo()
            CameraSource.GALLERY -> mediaPicker.pickLocalPhoto()
            CameraSource.FILES -> mediaPicker.pickFile()
        }
    }

    /**
     * A missing stream list is treated as empty, so nothing is added.
     */
    private fun handleSendMultiplePdfs(intent: Intent) {
        val pdfUriList = intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM) ?: listOf()

        for (uri in pdfUriList) {
            val downloadedFilePath = copyToTempFile(uri)
            // A URI that cannot be copied is logged and skipped. No placeholder is added for it.
            if (downloadedFilePath == null) {
                logger.debug("path was null", TAG)
                continue
            }

            // The placeholder is appended at the end. It is added before the upload starts, so it
            // shows up even if the upload later fails.
            val imageView = createPdfPlaceholderView(R.drawable.pdf_default)
            galleryLayout.addView(imageView)

            addFileIfExists(downloadedFilePath)
        }
    }

    /**
     * Handles a single shared non-image stream as a PDF, using the same copy, placeholder and
     * upload steps as the multiple-stream case.
     */
    private fun handleSendPdf(intent: Intent) {
        val imageUri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)

        if (imageUri == null) {
            logger.debug("pdf does not exist.", TAG)
            return
        }

        val downloadedFilePath = copyToTempFile(imageUri) ?: run {
            logger.debug("path was null", TAG)
            return
        }

        val imageView = createPdfPlaceholderView(R.drawable.pdf_default)
        galleryLayout.addView(imageView)

        addFileIfExists(downloadedFilePath)
    }

    private fun handleIncomingIntent() {
        // The add-photo tile is only created further down this method. An early exit here leaves
        // addPhotoView unset and the gallery without a tile.
        if (intent == null) {
            return
        }
        // -- Retrieve shared image from external intent.
        intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)?.let {
            fileDownloader!!.download(uri = it, callback = this)
        } ?: run {
            // Without a stream extra, images may come from edited local paths, from URI strings,
            // or from one double-URL-decoded URI string. Any combination of these is handled.
            val edittedImagePaths = intent.getStringArrayListExtra(IMAGE_PATH_EXTRA)
            val edittedImageUris = intent.getStringArrayListExtra(IMAGE_URI_EXTRA)
            val singleImageUri = intent.getStringExtra("schedule_add_single_image")?.doubleUrlDecode()

            // A null list and an empty list are treated alike. When all three sources are absent,
            // the method skips straight to adding the tile.
            val haveEdittedImagePaths = edittedImagePaths != null && edittedImagePaths.isNotEmpty()
            val haveEdittedImageUris = edittedImageUris != null && edittedImageUris.isNotEmpty()
            val hasSingleImageUri = singleImageUri != null && singleImageUri.isNotEmpty()

            if (!haveEdittedImagePaths && !haveEdittedImageUris && !hasSingleImageUri) {
                return@run
            }

            // These paths are already local, so they are uploaded directly. The tile is not yet in
            // the gallery, so a plain addView keeps them ahead of it.
            if (haveEdittedImagePaths) {
                for (path in edittedImagePaths!!) {
                    val imageView = createImageThumbnailView(
                        filePath = path
                    )
                    galleryLayout.addView(imageView)
                    uploadImage(path)
                }
            }

            // A URI string that cannot be handled is skipped without any message, and the rest of
            // the list continues.
            if (haveEdittedImageUris) {
                for (uriString in edittedImageUris!!) {
                    try {
                        val uri = Uri.parse(uriString)
                        fileDownloader?.download(uri = uri, callback = this)
                    } catch (e: Exception) {
                        // -- Failure to add the image to the preview screen.
                    }
                }
            }

            // A failure here is logged. Other images are unaffected.
            if (hasSingleImageUri && singleImageUri != null) {
                try {
                    val uri = Uri.parse(singleImageUri)
                    fileDownloader?.download(uri = uri, callback = this)
                } catch (e: Exception) {
                    logger.error(message = "Exception downloading image", tag = "SchduleAddActivity", throwable = e)
                }
            }
        }

        // Add the tile for picking more photos.
        addPhotoView = createAddPhotoView(R.drawable.schedule_add_photo)
        // The tile is added last so that addImageView's childCount - 1 insertion lands new
        // thumbnails before it.
        galleryLayout.addView(addPhotoView)
        addPhotoView.setOnClickListener {
            if (cameraPresenter == null) {
                return@setOnClickListener
            }
            showCameraPicker(sources = setOf(CameraSource.PHOTO, CameraSource.GALLERY)) { source: CameraSource ->
                pickFrom(source)
            }
        }
    }

    /**
     * A cancelled or failed picker only clears the pending path. The cancel notice comes through
     * the picker's own callbacks where it sends them.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK) {
            pendingMediaPath.set(null)
            return
        }

        // The scroll waits 100ms, so the thumbnail added by the callbacks below has been laid out
        // before the gallery scrolls to its end.
        horizontalScrollView.postDelayed({ horizontalScrollView.fullScroll(View.FOCUS_RIGHT) }, 100L)
        // Passing this activity as the listener routes results back into onPhotoTaken,
        // onPhotoPicked or onPhotosPicked.
        mediaPresenter?.handleActivityResult(
            requestCode = requestCode,
            resultCode = resultCode,
            data = data,
            listener = this,
            contentResolver = contentResolver
        )
    }

    /**
     * Without failures, the bar shows progress formatted from the canceled count and the total
     * queued count. Any failure replaces it with the failure text and the retry link.
     */
    private fun updateUploadStatus() {
        if (failedPaths.isEmpty()) {
            infoView.text = getString(R.string.uploading_photo, canceledPaths.size, uploadingPaths.size)
            infoLayout.visibility = View.VISIBLE
            infoView.visibility = View.VISIBLE
            retryView.visibility = View.GONE
        } else {
            infoView.text = getString(R.string.photo_upload_failed)
            infoView.visibility = View.VISIBLE
            retryView.visibility = View.VISIBLE
            infoLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Must run after every change to the upload lists or to the dates, because it alone controls
     * the post button and can hide the info bar.
     */
    private fun updateButtonVisibility() {
        // Completion means every queued path has an uploaded result and none has failed. For
        // example, with 3 paths queued and 2 uploaded, the check is 2 == 3, so the button stays
        // invisible.
        val uploadFinished = uploadedImages.size == uploadingPaths.size && failedPaths.isEmpty()
        infoLayout.visibility = if (uploadFinished) {
            View.GONE
        } else {
            View.VISIBLE
        }

        // An end equal to the start is allowed, so a one-day schedule is valid.
        val validSchedule = mLastDateTime.isEqual(mFirstDateTime) || mLastDateTime.isAfter(mFirstDateTime)
        postButton.visibility = if (!uploadFinished || !validSchedule) {
            // INVISIBLE keeps the button's space in the layout, so the screen does not shift as
            // uploads finish.
            View.INVISIBLE
        } else {
            View.VISIBLE
        }
    }

    /**
     * The tag picks which date the dialog edits, and the same tag comes back in onDateSelected to
     * route the result.
     */
    private fun showDatePicker(tag: String) {
        val datePicker = DatePickerFragment()
        when (tag) {
            "StartDatePicker" -> {
                // Earliest selectable start date is 30 days before the current start date.
                datePicker.setMinDate(
                    mFirstDateTime.minusDays(30).toLocalDate().toDateTimeAtStartOfDay().millis
                )
                datePicker.setPickerTime(mFirstDateTime)
            }
            "EndDatePicker" -> {
                // End date can occur 'any' time after the start date.
                datePicker.setMinDate(mFirstDateTime.toLocalDate().toDateTimeAtStartOfDay().millis)
                datePicker.setPickerTime(mLastDateTime)
            }
            else -> {
                logger.debug("Ignoring date picker show tag:$tag", TAG)
            }
        }

        datePicker.setOnDateSetListener(object : DatePickerFragment.DateSetCallback {
            override fun onDateSelected(dateMillis: Long, tag: String?) {
                // Keep the picked date fields, but in the org time zone (or the device one if unknown).
                val zone = orgOrDeviceDateTimeZone
                // The millis are read in the default zone and then given the target zone with the
                // same fields, so the picked calendar day is kept.
                val pickedDateTime = DateTime(dateMillis).withZoneRetainFields(zone)
                when (tag) {
                    "StartDatePicker" -> {
                        mFirstDateTime = pickedDateTime
                        firstDateView.text = DateTimeHelper.formatTimeWithDate(mFirstDateTime, mDeviceDateTimeZone)

                        // Move the end date along if the start date is now after it.
                        if (mFirstDateTime.isAfter(mLastDateTime)) {
                            // Setting the end to the same value keeps end >= start.
                            // updateButtonVisibility still rechecks the range.
                            mLastDateTime = pickedDateTime
                            lastDateView.text = DateTimeHelper.formatTimeWithDate(mLastDateTime, mDeviceDateTimeZone)
                        }
                    }
                    "EndDatePicker" -> {
                        mLastDateTime = pickedDateTime
                        lastDateView.text = DateTimeHelper.formatTimeWithDate(mLastDateTime, mDeviceDateTimeZone)

                        // Move the start date along if the end date is now before it.
                        if (mLastDateTime.isBefore(mFirstDateTime)) {
                            // Symmetric to the start case: the start moves with the end, so the
                            // range never becomes inverted.
                            mFirstDateTime = pickedDateTime
                            firstDateView.text = DateTimeHelper.formatTimeWithDate(mFirstDateTime, mDeviceDateTimeZone)
                        }
                    }
                    else -> {
                        logger.debug("Ignoring date picker set tag:$tag", TAG)
                    }
                }
                // Revalidates the post button after every pick, since the range may now be valid
                // or invalid.
                updateButtonVisibility()
            }
        })

        // The tag given here identifies the fragment and must match one of the cases above.
        datePicker.show(supportFragmentManager, tag)
    }

    /**
     * Both OK and dismissal close the screen, so a user without photo-schedule posting cannot stay
     * on this screen after the dialog.
     */
    private fun showPostingDisabledDialog() {
        val contextWrapper = ContextThemeWrapper(this, R.style.DialogTheme)
        val builder = AlertDialog.Builder(contextWrapper)
        builder.setMessage(R.string.posting_disabled)
        builder.setOnDismissListener {
            finishActivity()
        }
        builder.setPositiveButton(R.string.global_OK) { _, _ ->
            finishActivity()
        }
        builder.show()
    }
}
