/*
 * Lets the user create a time-off request. The activity reads the requested start, and an optional
 * end, from its launch extras. It then wires up the two date rows, the comment field and the save
 * button, and forwards every user action to a TimeOffCreatePresenterImpl. The presenter updates
 * the screen through the TimeOffCreateView methods: it pushes dates, the comment and the save
 * action, and asks for date pickers. The day chosen in a picker comes back as a DateTime in the
 * zone of the date that was shown. Setup finishes its null checks before the layout is set, and
 * the presenter is destroyed with the activity.
 */
package com.garlelia.android.crew.ui.schedule

import android.app.DatePickerDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.EditText
import com.garlelia.android.crew.R
import app.adminstatus.AdminStatusMonitor
import app.base.OrganizationActivity
import com.garlelia.android.crew.ui.common.BaseCrewActivity
import com.garlelia.android.crew.ui.common.pickitems.DatePickItem
import com.garlelia.android.crew.util.CrewDate
import com.google.android.material.textfield.TextInputLayout
import io.crew.android.models.appconfig.AppConfig
import app.config2.AppConfig2
import app.scope.organizationId
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.slf4j.LoggerFactory

class TimeOffCreateActivity : OrganizationActivity(), TimeOffCreateView {
    companion object {
        private val logger = LoggerFactory.getLogger("TimeOffCOEAct")

        /**
         * Keys for the launch extras. createExtras writes only the start key, so an intent built
         * with it carries no end, and the presenter then receives a null end.
         */
        private const val startTimeKey = "timeOffStart"
        private const val endTimeKey = "timeOffEnd"

        /**
         * Builds the extras a caller attaches to the launch intent. The DateTime is stored as a
         * Serializable and read back with a cast in onCreate.
         */
        fun createExtras(dateTime: DateTime): Bundle {
            val extras = Bundle()
            extras.putSerializable(startTimeKey, dateTime)
            return extras
        }
    }

    /**
     * These references are nullable because onCreate assigns them. The view methods below use them
     * with !!, so they must only run after onCreate has bound them.
     */
    private var startTimeItem: DatePickItem? = null
    private var endTimeItem: DatePickItem? = null
    private var commentLayout: TextInputLayout? = null
    private var commentInput: EditText? = null
    private var presenter: TimeOffCreatePresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val config = AppConfig2.getInstance()
        val organizationId = config.getScopeTracker().getScope().organizationId()
        val gUser = config.getScopeTracker().getUser()
        // Each missing prerequisite closes the activity and returns before setContentView, so in
        // those cases no layout or presenter is created.
        if (organizationId == null || gUser == null) {
            logger.error("Config should not have a null organization or user")
            closeActivity()
            return
        }

        val intent = intent
        if (intent == null) {
            closeActivity()
            return
        }

        val extras = intent.extras
        if (extras == null) {
            closeActivity()
            return
        }

        // The start is required and closes the activity when absent; the end is optional and may
        // stay null.
        val start = extras.getSerializable(startTimeKey) as DateTime?
            ?: run {
                closeActivity()
                return
            }
        val end = extras.getSerializable(endTimeKey) as DateTime?

        setContentView(R.layout.time_off_create_or_edit)
        showBackButtonDefault()
        startTimeItem = findViewById(R.id.start_time)
        endTimeItem = findViewById(R.id.end_time)
        // The lambdas read presenter only when a row is clicked, so they can be set before
        // presenter is assigned further down.
        startTimeItem!!.setOnClickListener { presenter!!.onStartTimeClicked() }
        endTimeItem!!.setOnClickListener { presenter!!.onEndTimeClicked() }
        commentLayout = findViewById<View>(R.id.comment_layout) as TextInputLayout
        commentInput = findViewById<View>(R.id.request_comment) as EditText
        // Shows the plain comment hint while the field has focus and the optional hint otherwise.
        commentInput!!.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            val text = if (hasFocus) {
                v.context.getString(R.string.comment)
            } else {
                v.context.getString(R.string.comment_optional)
            }
            commentLayout!!.hint = text
        }

        // Built for the current user's id and organization, then handed to the presenter together
        // with the start and end.
        val loader = AdminStatusMonitor(
            this,
            supportLoaderManager,
            gUser.id,
            organizationId
        )
        presenter = TimeOffCreatePresenterImpl(this, loader, organizationId, start, end)
        presenter!!.start()

        // Registered after presenter.start(), so text set during start does not reach
        // onCommentChanged. After that, each edit passes the whole current text.
        commentInput!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val text = s.toString()
                presenter!!.onCommentChanged(text)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // Nothing
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Nothing
            }
        })

        setHeaderTitleRes(R.string.create_time_off)
        setHeaderActionButton(
            BaseCrewActivity.HeaderActionButtonType.PRIMARY,
            this,
            R.string.save
        ) { presenter!!.onSaveClicked() }
        showHeaderButton(BaseCrewActivity.HeaderActionButtonType.PRIMARY)
    }

    override fun onDestroy() {
        // Safe call because an early return in onCreate leaves presenter null.
        presenter?.destroy()
        super.onDestroy()
    }

    override fun setStartTime(
        start: DateTime,
        deviceDateTimeZone: DateTimeZone
    ) {
        startTimeItem!!.setDate(start, deviceDateTimeZone)
    }

    override fun setEndTime(
        end: DateTime,
        deviceDateTimeZone: DateTimeZone
    ) {
        endTimeItem!!.setDate(end, deviceDateTimeZone)
    }

    override fun showStartDatePicker(dateTime: DateTime) {
        // The picked day is rebuilt in the zone of the date on screen rather than the device
        // default, and that same zone is passed on with it.
        val deviceTimeZone = dateTime.zone
        val startListener = DatePickerDialog.OnDateSetListener { _, year, month, day ->
            val withDeviceTimeZone = CrewDate(year, month, day)
                .getAsDateTime(deviceTimeZone)
            presenter!!.onStartDateSet(
                withDeviceTimeZone,
                deviceTimeZone
            )
        }

        val date = CrewDate(dateTime)
        val year = date.year
        val month = date.month
        val day = date.day
        val pickerContext = ContextThemeWrapper(
            this@TimeOffCreateActivity,
            R.style.DialogTheme
        )
        DatePickerDialog(pickerContext, startListener, year, month, day).show()
    }

    /**
     * Works like showStartDatePicker, but the chosen date goes to onEndDateSet.
     */
    override fun showEndDatePicker(dateTime: DateTime) {
        val deviceTimeZone = dateTime.zone
        val startListener = DatePickerDialog.OnDateSetListener { _, year, month, day ->
            val withDeviceTimeZone = CrewDate(year, month, day)
                .getAsDateTime(deviceTimeZone)
            presenter!!.onEndDateSet(
                withDeviceTimeZone,
                deviceTimeZone
            )
        }

        val date = CrewDate(dateTime)
        val year = date.year
        val month = date.month
        val day = date.day
        val pickerContext = ContextThemeWrapper(
            this@TimeOffCreateActivity,
            R.style.DialogTheme
        )
        DatePickerDialog(pickerContext, startListener, year, month, day).show()
    }

    override fun onDeviceTimeZoneChanged(deviceDateTimeZone: DateTimeZone) {
        // Only forwards the new zone to the presenter.
        presenter!!.onDeviceTimeZoneChanged(deviceDateTimeZone)
    }

    override fun showSaveAction() {
        // Shows again the primary header button that onCreate set up.
        showHeaderButton(BaseCrewActivity.HeaderActionButtonType.PRIMARY)
    }

    override fun showComment(comment: String) {
        // Both the layout and the field are made visible before the text is filled in.
        commentLayout!!.visibility = View.VISIBLE
        commentInput!!.visibility = View.VISIBLE
        commentInput!!.setText(comment)
    }
}
