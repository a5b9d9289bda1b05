/*
 * Shows the details of a single time-off request. onCreate reads the organization and user from
 * AppConfig2 and the calendar item id from the intent extras. It then builds a
 * CalendarRequestLoader and a TimeOffDetailPresenter, binds the views and starts the presenter.
 * From then on the presenter drives the screen through the TimeOffDetailView callbacks: it fills
 * in times and notes, shows creator info, toggles the action and add-to-calendar sections and sets
 * up the header buttons. Taps on buttons, dialogs and menus are routed back to the presenter.
 * CalendarItemSync is both the history list adapter and the receiver of calendar item ids to
 * remove.
 */
package com.garlelia.android.crew.ui.schedule

import android.content.DialogInterface
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garlelia.android.crew.R
import com.garlelia.android.crew.loaders.calendar.CalendarRequestLoader
import com.garlelia.android.crew.ui.common.ActionableView
import app.base.OrganizationActivity
import com.garlelia.android.crew.ui.common.BaseCrewActivity
import app.config2.AppConfig2
import app.util3.DateTimeHelper
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.slf4j.LoggerFactory

class TimeOffDetailActivity : OrganizationActivity(), TimeOffDetailView {
    private lateinit var presenter: TimeOffDetailPresenter
    private lateinit var timesView: TextView
    private lateinit var positionView: TextView
    private lateinit var notesView: TextView
    private lateinit var avatarView: CreatorViewLayout
    private lateinit var addToCalendarView: RelativeLayout
    private lateinit var actionsHeader: LinearLayout
    private lateinit var historyView: RecyclerView
    
    /**
     * Holds the delete menu only while it is open, so resetHeaderAndMenu can dismiss it;
     * showPopupMenu's dismiss listener sets it back to null.
     */
    private var popupMenu: PopupMenu? = null
    /**
     * Shares the activity's loader manager; it is created in onCreate before setUpHistoryList,
     * which installs it as the history adapter.
     */
    private lateinit var calendarItemSync: CalendarItemSync
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.time_off_detail)

        val loaderManager = supportLoaderManager

        val orgId = AppConfig2.getInstance().userMeta().organizationId()
        val user = AppConfig2.getInstance().userMeta().user()
        // Returning here leaves the layout shown but never assigns presenter, calendarItemSync or
        // the view fields, so onDestroy must check them before use.
        if (orgId == null || user == null) {
            LOG.error("org / user were null")
            return
        }
        val userId = user.id

        val args = intent.extras
        // The !! throws if the activity was launched without extras; createBundle builds the
        // expected extras under the same key.
        val calendarItemId = args!!.getString(TimeOffDetailPresenter.calendarItemIdKey())



        val calendarRequestLoader = CalendarRequestLoader(
                this,
                loaderManager,
                userId,
                orgId)

        presenter = TimeOffDetailPresenter(
                this,
                calendarRequestLoader,
                calendarItemId,
                userId,
                orgId)

        // Must exist before setUpHistoryList, because that method assigns it as the RecyclerView
        // adapter.
        calendarItemSync = CalendarItemSync(this, loaderManager)

        // Views are bound and the list is set up before presenter.start, because the presenter's
        // callbacks write to these lateinit fields and would fail if they were still unassigned.
        bindViews()
        setUpHistoryList()
        // Disabled so the history list does not take part in nested scrolling with its parent.
        historyView.isNestedScrollingEnabled = false
        presenter.start()

        setHeaderTitle(R.string.time_off_details)
        initHeader()
    }

    private fun bindViews() {
        timesView = findViewById(R.id.times)
        positionView = findViewById(R.id.position)
        notesView = findViewById(R.id.notes)
        avatarView = findViewById(R.id.avatar)
        addToCalendarView = findViewById(R.id.add_to_calendar)
        actionsHeader = findViewById(R.id.actions_header)
        historyView = findViewById(R.id.history)
    }
    
    private fun setUpHistoryList() {
        val layoutManager = LinearLayoutManager(this)
        // Declared not fixed-size because the adapter's content can change the list's height.
        historyView.setHasFixedSize(false)
        historyView.layoutManager = layoutManager
        historyView.adapter = calendarItemSync
    }

    override fun showCreatorInfo(
            creatorId: String,
            @StringRes actionTextRes: Int,
            @ColorRes actionColorRes: Int,
            clickability: ActionableView.Clickability) {

        avatarView.loadCreator(creatorId)
        // The presenter serves as the click handler for both the action button and the avatar.
        avatarView.setActionButtonColored(actionTextRes, actionColorRes, presenter, clickability)
        avatarView.setAvatarClickListener(presenter)
    }

    /**
     * With collapsedLines 3 and expandedLines 10, the notes start at 3 lines. A tap reads 3, which
     * is not 10, and expands to 10; the next tap reads 10 and collapses back to 3.
     */
    override fun setNotesCollapsible(collapsedLines: Int, expandedLines: Int) {
        notesView.maxLines = collapsedLines
        // Tapping the notes toggles between the collapsed and expanded line counts
        notesView.setOnClickListener {
            if (TextViewCompat.getMaxLines(notesView) == expandedLines) {
                notesView.maxLines = collapsedLines
            } else {
                notesView.maxLines = expandedLines
            }
        }
    }

    override fun showActions() {
        actionsHeader.visibility = View.VISIBLE
    }

    override fun hideActions() {
        actionsHeader.visibility = View.GONE
    }

    override fun showAddToCalendar() {
        addToCalendarView.visibility = View.VISIBLE
        addToCalendarView.setOnClickListener { presenter.onAddToCalendarClicked() }
    }

    override fun showApprovalDialog() {
        val onClickListener = DialogInterface.OnClickListener { _, which ->
            when (which) {
                DialogInterface.BUTTON_POSITIVE -> {
                    presenter.onApproveClicked()
                }
                DialogInterface.BUTTON_NEGATIVE -> {
                    presenter.onDenyClicked()
                }
                // Cancel calls into nothing, so the dialog just closes without telling the
                // presenter.
                DialogInterface.BUTTON_NEUTRAL -> { }
            }
        }

        // Wrapping the context applies DialogTheme to the dialog without changing the activity's
        // own theme.
        val themedContext = ContextThemeWrapper(this, R.style.DialogTheme)
        val dialog = AlertDialog.Builder(themedContext)
                .setTitle(R.string.approve_time_off_question)
                .setMessage(R.string.approve_time_off_full_question)
                .setPositiveButton(R.string.approve, onClickListener)
                .setNegativeButton(R.string.deny, onClickListener)
                .setNeutralButton(android.R.string.cancel, onClickListener)
                .create()
        dialog.show()
    }

    override fun hideAddToCalendar() {
        addToCalendarView.visibility = View.GONE
    }

    override fun showTimeOffDetails(
            startDateTime: DateTime,
            endDateTime: DateTime,
            notes: String?,
            deviceDateTimeZone: DateTimeZone) {
        
        val timeRangeString = DateTimeHelper.formatTimeRange(
                this,
                startDateTime,
                endDateTime,
                deviceDateTimeZone)

        timesView.text = timeRangeString
        positionView.setText(R.string.time_off)
        notesView.text = notes
    }

    override fun addEventToCalendar(
        organizationName: String?,
        eventStartDateTimeInMillis: Long,
        eventEndDateTimeInMillis: Long,
        notes: String?) {
        
        // The organization name is substituted into the calendar title string resource before the
        // event is inserted.
        val title = getString(R.string.time_off_calendar_title, organizationName)
        insertCalendarEvent(title, eventStartDateTimeInMillis, eventEndDateTimeInMillis, notes)
    }

    override fun removeCalendarItem(calendarItemId: String) {
        // Only passes the id to CalendarItemSync; the removal itself happens there.
        calendarItemSync.setCalendarItemId(calendarItemId)
    }

    override fun resetHeaderAndMenu() {
        // Clears only the primary (more) button and any open delete menu; the secondary edit
        // button is left as it is.
        hideHeaderActionButton(BaseCrewActivity.HeaderActionButtonType.PRIMARY)
        popupMenu?.dismiss()
        popupMenu = null
    }

    override fun setSecondaryHeaderAction() {
        // Hides the secondary header button rather than adding an action to it.
        hideHeaderActionButton(BaseCrewActivity.HeaderActionButtonType.SECONDARY)
    }

    override fun addEditHeaderAction() {
        setHeaderActionButton(BaseCrewActivity.HeaderActionButtonType.SECONDARY, R.string.crew_pencil) { presenter.onEditClicked() }
        setHeaderActionButtonVisible(BaseCrewActivity.HeaderActionButtonType.SECONDARY)
    }

    override fun setDeviceTimeZone(deviceDateTimeZone: DateTimeZone) {
        presenter.setDeviceTimeZone(deviceDateTimeZone)
    }

    override fun addMoreHeaderAction() {
        // The listener's view argument is nullable, so !! is used before the view becomes the
        // popup's anchor.
        setHeaderActionButton(BaseCrewActivity.HeaderActionButtonType.PRIMARY, R.string.crew_triple_dot_vertical) { showPopupMenu(it!!) }
        setHeaderActionButtonVisible(BaseCrewActivity.HeaderActionButtonType.PRIMARY)
    }

    override fun onDestroy() {
        // onCreate returns early without setting these up when org or user is missing
        if (::calendarItemSync.isInitialized) {
            // Released before the presenter is stopped and before super.onDestroy.
            calendarItemSync.release()
        }
        if (::presenter.isInitialized) {
            presenter.stop()
        }
        super.onDestroy()
    }

    private fun showPopupMenu(view: View) {
        // A new menu is built on each tap, replacing any earlier reference.
        popupMenu = PopupMenu(view.context, view)
        popupMenu!!.menu.add(R.string.delete)
        // The menu has only one item, so any item click is treated as delete; returning true marks
        // the click as handled.
        popupMenu!!.setOnMenuItemClickListener {
            presenter.onDeleteClicked()
            true
        }
        popupMenu!!.show()
        // Set after show; clearing the reference on dismiss keeps resetHeaderAndMenu from
        // dismissing a menu that is already gone.
        popupMenu!!.setOnDismissListener {
            popupMenu = null
        }
    }

    companion object {
        private val LOG = LoggerFactory.getLogger("TimeOffDetailActivity")

        /**
         * Builds the extras that onCreate expects, storing the id under the presenter's calendar
         * item key.
         */
        fun createBundle(calendarItemId: String): Bundle {
            val bundle = Bundle()
            bundle.putString(TimeOffDetailPresenter.calendarItemIdKey(), calendarItemId)
            return bundle
        }
    }
}
