/*
 * Shows the photos of one schedule in a swipeable pager and acts as the SchedulePhotoViewer view
 * that a SchedulePhotoPresenter drives. onCreate checks the extras "scheduleId" and "index" and
 * the signed-in user and organization, then binds the views. It builds the presenter, the reaction
 * popup and the pager adapter, and the presenter and popup share one AdminStatusMonitor. After
 * setup the presenter calls back into the overridden methods to fill the pager, date, count,
 * sender and thank button, and to show or hide the header, footer and reactions keyboard.
 * onDestroy releases the presenter and unsubscribes the popup.
 */
package com.garlelia.android.crew.ui.common.photoviewer.schedule

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.adminstatus.AdminStatusMonitor
import app.base.OrganizationActivity
import app.calendar.Shoutout
import app.chat.composer.ComposeReactionController
import app.chat.reactions.ReactionOptionsPopup
import app.config3.AppConfigRepository
import app.image.MaxTextureSize
import app.model.User
import app.model.fullNameOrEmpty
import app.crew.model.EntityReference
import app.util3.DateTimeHelper
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.common.ExtendedViewPager
import logging.LoggerProvider
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import schedule.photo.SchedulePhotoPagerAdapter
import schedule.photo.SchedulePhotoPresenter
import schedule.photo.SchedulePhotoViewer

class SchedulePhotoViewerActivity : OrganizationActivity(),
    SchedulePhotoViewer {
    companion object {
        private val logger = LoggerProvider.LOGGER.get()
    }

    /**
     * Filled by applicationComponent.inject(this) in onCreate. Reading it before injection throws
     * UninitializedPropertyAccessException, so injection must come before the popup is built.
     */
    lateinit var appConfigRepository: AppConfigRepository
    /**
     * The view fields stay null until onCreate binds them, and the callbacks unwrap them with !!.
     * So every callback assumes onCreate got past its validation.
     */
    private var thankLayout: View? = null
    private var thankImageView: ImageView? = null
    private var thankTextView: TextView? = null
    private var descriptionTextView: TextView? = null
    private var senderTextView: TextView? = null
    private var countTextView: TextView? = null
    private var viewPager: ExtendedViewPager? = null

    /**
     * Built in onCreate but attached to the pager only when the presenter calls showPhoto.
     */
    private var pagerAdapter: SchedulePhotoPagerAdapter? = null
    private var headerView: View? = null
    private var footerView: View? = null

    private var reactionsKeyboardView: View? = null

    /**
     * Created once in onCreate and used with !! in click listeners and callbacks, so it must exist
     * before any of them run.
     */
    private var presenter: SchedulePhotoPresenter? = null
    private var reactionsKeyboard: ComposeReactionController? = null

    /**
     * Clearing the listener as well as disabling the view means setThankEnabled has to attach the
     * thank listener again.
     */
    private fun disableView(view: View) {
        view.isEnabled = false
        view.setOnClickListener(null)
    }

    private fun enableView(view: View) {
        view.isEnabled = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val applicationComponent = Application.getInstance().component
        applicationComponent.inject(this)
        val intent = intent
        val extras = intent?.extras

        // With no extras there is no schedule to show, so the activity ends before any view is
        // inflated.
        if (extras == null) {
            finishActivity()
            return
        }

        val scheduleId = extras.getString("scheduleId")
        // A missing index falls back to 0, the first photo.
        val startAtIndex = extras.getInt("index", 0)

        // TextUtils.isEmpty treats both null and "" as missing, so each of the three ids must be
        // non-empty to continue.
        if (TextUtils.isEmpty(scheduleId)
            || TextUtils.isEmpty(getSignedInUserId())
            || TextUtils.isEmpty(getOrganizationId())
        ) {
            logger.error("missing required data", "SchedulePhotoVwrActvty")
            finish()
            return
        }

        setContentView(R.layout.schedule_photo_viewer)

        thankLayout = findViewById(R.id.schedule_photo_viewer_thank_layout)
        thankImageView = findViewById(R.id.schedule_photo_viewer_thank_image_view)
        thankTextView = findViewById(R.id.schedule_photo_viewer_thank_text_view)
        val comment = findViewById<TextView>(R.id.schedule_photo_viewer_grid_button)
        descriptionTextView = findViewById(R.id.schedule_photo_viewer_description_text_view)
        senderTextView = findViewById(R.id.schedule_photo_viewer_sender_text_view)
        viewPager = findViewById(R.id.schedule_photo_viewer_pager)
        countTextView = findViewById(R.id.schedule_photo_viewer_count_text_view)
        headerView = findViewById(R.id.schedule_photo_viewer_header)
        footerView = findViewById(R.id.schedule_photo_viewer_footer)

        // Only the back button is checked for null, and a missing back button aborts with an
        // exception.
        val back = findViewById<View>(R.id.schedule_photo_viewer_header_back_button)
            ?: throw IllegalStateException("can't find views")
        // Both this button and onBackPressed go to showCurrentPhotoForDisplay, so the presenter
        // decides what "back" does.
        back.setOnClickListener { presenter!!.showCurrentPhotoForDisplay() }
        comment.setText(R.string.crew_triple_dot_vertical)
        comment.setOnClickListener { presenter!!.toggleFullscreen() }
        // This listener is set here and set again in setThankEnabled, because disableView removes
        // it.
        thankLayout?.let { it.setOnClickListener { presenter!!.thank() } }

        val adminStatusMonitor = AdminStatusMonitor(this, supportLoaderManager, getSignedInUserId(), getOrganizationId())

        val rootView = findViewById<View>(android.R.id.content)

        reactionsKeyboardView = findViewById(R.id.reactions_keyboard)

        // scheduleId!! cannot fail here, since the isEmpty check above already rejected null.
        presenter = SchedulePhotoPresenter(
            this,
            adminStatusMonitor,
            scheduleId!!,
            startAtIndex,
            getSignedInUserId(),
            permissionsPrompter
        )
        // The popup gets the presenter as an argument, so reactions picked in the popup can reach
        // the presenter.
        reactionsKeyboard = ReactionOptionsPopup(
            rootView,
            this,
            appConfigRepository,
            adminStatusMonitor,
            presenter!!,
            getSignedInUserId(),
            MaxTextureSize.create()
        )
        val currentUser = EntityReference.ofUser(getSignedInUserId())
        pagerAdapter = SchedulePhotoPagerAdapter(this, supportLoaderManager, getOrganizationId(), currentUser, presenter!!)

        presenter!!.pause()
        // Paired with unsubscribe in onDestroy.
        reactionsKeyboard?.subscribe()
    }

    override fun onDestroy() {
        // Both release calls happen before super.onDestroy, while the activity state is still
        // intact.
        presenter?.destroy()
        reactionsKeyboard?.unsubscribe()
        super.onDestroy()
    }

    /**
     * The adapter and the page-change listener are attached together, so the presenter hears every
     * later swipe. Passing false jumps to startAtIndex without a scroll animation.
     */
    override fun showPhoto(startAtIndex: Int) {
        viewPager!!.adapter = pagerAdapter
        viewPager!!.addOnPageChangeListener(presenter!!)
        viewPager!!.setCurrentItem(startAtIndex, false)
    }

    /**
     * index is zero-based. For example, index 2 with count 5 passes 3 and 5 to the format string.
     */
    override fun showDateRangeAndCount(startDateTime: DateTime,
                                       endDateTime: DateTime,
                                       deviceDateTimeZone: DateTimeZone,
                                       index: Int,
                                       count: Int) {
        val dateText = DateTimeHelper.getMonthAndDay(startDateTime, endDateTime, deviceDateTimeZone)
        descriptionTextView!!.text = dateText
        countTextView!!.visibility = View.VISIBLE

        val countString = getString(R.string.schedule_photo_count_format, index + 1, count)
        countTextView!!.text = countString
    }

    /**
     * Unlike showDateRangeAndCount, this reads the position from the pager and the total from the
     * adapter. It updates the count text but sets the count view to INVISIBLE.
     */
    override fun updateDateAndCount(startDateTime: DateTime, endDateTime: DateTime, deviceDateTimeZone: DateTimeZone) {
        val dateText = DateTimeHelper.getMonthAndDay(startDateTime, endDateTime, deviceDateTimeZone)
        descriptionTextView!!.text = dateText

        val position = viewPager!!.currentItem
        val count = pagerAdapter!!.count
        countTextView!!.visibility = View.INVISIBLE
        val countString = getString(R.string.schedule_photo_count_format, position + 1, count)
        countTextView!!.text = countString
    }

    /**
     * The popup is told which schedule and image the reaction is for.
     */
    override fun showReactionsKeyboard(schedule: Shoutout, imagePublicId: String) {
        reactionsKeyboardView?.visibility = View.VISIBLE
        reactionsKeyboard?.showSchedule(schedule, imagePublicId)
    }

    override fun hideReactionsKeyboard() {
        reactionsKeyboardView?.visibility = View.GONE
        // Clearing the message on hide stops a half-written reaction from coming back when the
        // keyboard reopens.
        reactionsKeyboard?.clearMessage()
    }

    override fun showControls() {
        headerView!!.visibility = View.VISIBLE
        footerView!!.visibility = View.VISIBLE
        descriptionTextView!!.visibility = View.VISIBLE
    }

    override fun hideControls() {
        // INVISIBLE rather than GONE keeps the layout space, so the pager does not resize when
        // controls toggle.
        headerView!!.visibility = View.INVISIBLE
        footerView!!.visibility = View.INVISIBLE
        descriptionTextView!!.visibility = View.INVISIBLE
    }

    override fun setThankDisabled() {
        disableView(thankLayout!!)
        // The same colour tints both the text and the icon, so the button reads as disabled as a
        // whole.
        val disabledColour = ContextCompat.getColor(this, R.color.crew_gray_3)
        thankTextView!!.setTextColor(disabledColour)
        thankImageView!!.setColorFilter(disabledColour)
    }

    override fun setThankEnabled() {
        enableView(thankLayout!!)
        thankLayout!!.setOnClickListener { presenter!!.thank()}
        val enabledColour = ContextCompat.getColor(this, R.color.light)
        thankTextView!!.setTextColor(enabledColour)
        thankImageView!!.setColorFilter(enabledColour)
    }

    /**
     * reloadPhotos only releases the adapter. Any refill is left to later calls such as
     * refreshAdapter or notifyDataSetChanged.
     */
    override fun reloadPhotos() {
        pagerAdapter!!.release()
    }

    override fun notifyDataSetChanged() {
        pagerAdapter!!.notifyDataSetChanged()
    }

    override fun onBackPressed() {
        presenter!!.showCurrentPhotoForDisplay()
    }

    override fun refreshAdapter() {
        pagerAdapter!!.refresh()
    }

    override fun showSender(user: User) {
        senderTextView!!.text = user.fullNameOrEmpty
    }

    override fun showUnknownSender() {
        senderTextView!!.setText(R.string.an_unknown_user_uppercase)
    }

    /**
     * The activity only forwards the new zone. The presenter decides whether the date text is
     * redrawn.
     */
    override fun onTimeZoneChanged(deviceDateTimeZone: DateTimeZone) {
        presenter!!.setDefaultTimeZone(deviceDateTimeZone)
    }
}
