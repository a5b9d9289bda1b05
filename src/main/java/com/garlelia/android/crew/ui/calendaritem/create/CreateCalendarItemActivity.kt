/*
 * Collects a new calendar item through a form fragment, then routes the draft through an
 * assignment-type step, a membership picker or a multi-assign screen before sending it to the
 * repository. The route depends on the creation mode and the user's permissions. onCreate reads
 * the mode, draft and start time from saved state or launch extras and builds formState. Nearly
 * every later callback returns early with an init-failure report when formState or binding is
 * missing. formState.calendarItem is the shared draft: onFormSubmitted stores it, picker and
 * multi-assign results replace its members, and submitItem reads it to build the create request.
 */
package com.garlelia.android.crew.ui.calendaritem.create

import calendar.CalendarDialogs
import app.analytics.ClientEventTracker
import app.analytics.EventTracker
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.setFragmentResultListener
import app.conversation2.mergeMembers
import assignmenttype.AssignmentTypeFragment
import calendar2.ScheduleCache
import app.calendar.DateTimeEvent
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import com.garlelia.android.crew.data.tracking.ClientEventCategory
import com.garlelia.android.crew.data.tracking.ClientEventName
import com.garlelia.android.crew.monitor.core.CrewPermission
import com.garlelia.android.crew.push.NotificationIconType
import com.garlelia.android.crew.ui.calendaritem.assignment.AssignmentTypeMode
import com.garlelia.android.crew.ui.schedule.multiassign.MultiAssignActivity
import app.data.CalendarItemRepository
import app.databinding.FrameLayoutBinding
import app.dialogs3.WaitDialogHelper
import app.crew.model.EntityReference
import app.calendaritem.form.CalendarItemDraft
import app.calendaritem.form.CalendarItemFormFragment
import app.calendaritem.form.FeatureFlags
import io.crew.android.membershippicker.MembershipPickerDirections
import io.crew.android.membershippicker.MembershipPickerFragment
import io.crew.android.membershippicker.MembershipSelections
import io.crew.android.models.calendaritems.CalendarItemStatus
import io.crew.android.models.calendaritems.CalendarItemType
import io.crew.android.models.calendaritems.RecurrenceSchedule
import io.crew.android.models.entity.EntityType
import io.crew.android.networking.error.ErrorCode
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.rx.addTo
import javax.inject.Inject
import app.member.Member
import app.org.Contact
import org.joda.time.DateTime
import monitor.PermissionMonitorListener
import app.rx3.subscribeSingle

/**
 * Activity for entering the data for a new calendar item. A new calendar item is created on
 * server when the data entry is completed.
 *
 * Please note that the UI of the form is represented by the [CalendarItemFormFragment]
 */
class CreateCalendarItemActivity :
    CreateCalendarItemActivityBase(),
    CalendarItemFormFragment.CalendarItemFormListener,
    AssignmentTypeFragment.AssignmentTypeListener {
    companion object {
        /**
         * Packs the launch extras that onCreate reads back. keyData is not written here, so a
         * fresh screen starts without a draft, and the form starts from the defaults built in
         * showCreateForm.
         */
        fun buildArguments(
            organizationId: String,
            createCalendarItemMode: CreateCalendarItemMode,
            startDateTime: DateTime
        ): Bundle = Bundle().apply {
            putString("organizationId", organizationId)
            putSerializable("keyMode", createCalendarItemMode)
            putSerializable("keyStart", startDateTime)
        }
    }

    /**
     * Wraps the inflated frame layout. It stays null until onCreate has set the content view,
     * which is why every method that needs contentView checks it first.
     */
    private var binding: CreateCalendarItemContainer? = null
    /**
     * Holds the creation mode, the event tracker and the current draft. It is set in onCreate only
     * when a mode is found, and onSaveInstanceState writes its mode and draft so they survive
     * recreation.
     */
    private var formState: CreateCalendarItemState? = null
    /**
     * Owns the create subscriptions made in createItem. Disposing them in onDestroy stops a late
     * server response from running its callback against a destroyed activity.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()
    private val loadingIndicator: WaitDialogHelper = WaitDialogHelper()

    /**
     * Filled by the injection call in onCreate, so it must not be read before that call has run.
     */
    @Inject
    lateinit var calendarItemRepository: CalendarItemRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to happen before any path can reach calendarItemRepository through
        // createItem.
        Application.getInstance().component.inject(this)
        val innerBinding: FrameLayoutBinding = DataBindingUtil.inflate(layoutInflater, R.layout.basic_layout, null, false)
        setContentView(innerBinding.root)
        binding = CreateCalendarItemContainer(innerBinding)

        val monitor = getPermissionMonitor()
        val permissionListener = PermissionMonitorListener(monitor, getSignedInUserId(), getOrganizationId())
        // The activity registers itself, so permission changes arrive in onPermissionChanged.
        monitor.addListener(this)
        // Saved state takes precedence over the launch intent, so after recreation the mode and
        // draft come from what onSaveInstanceState wrote. With neither bundle available, the
        // screen is reported as invalid and setup stops.
        val args: Bundle = savedInstanceState ?: intent?.extras ?: run {
            reportInvalidBundle()
            return
        }

        // The typed getSerializable overload exists only from API 33. Older versions use the
        // deprecated untyped call plus a cast, and the same split repeats for keyData and keyStart
        // below.
        val modeArg: CreateCalendarItemMode? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            args.getSerializable("keyMode", CreateCalendarItemMode::class.java)
        } else {
            @Suppress("DEPRECATION") (args.getSerializable("keyMode") as CreateCalendarItemMode?)
        }
        val data: CalendarItemDraft? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            args.getSerializable("keyData", CalendarItemDraft::class.java)
        } else {
            @Suppress("DEPRECATION") (args.getSerializable("keyData") as CalendarItemDraft?)
        }
        val startDateTime: DateTime? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            args.getSerializable("keyStart", DateTime::class.java)
        } else {
            @Suppress("DEPRECATION") (args.getSerializable("keyStart") as DateTime?)
        }

        // Second launch format, using plain string extras "type" and "start". An unrecognised type
        // maps to null, which is rejected below unless keyMode is also present.
        val typeFromArgument = args.getString("type")?.let { type ->
            when (type) {
                "assigned_shift" -> CreateCalendarItemMode.ASSIGNED_SHIFT
                "meeting" -> CreateCalendarItemMode.MEETING
                "time_off" -> CreateCalendarItemMode.TIME_OFF
                "cover" -> CreateCalendarItemMode.COVER
                else -> null
            }
        }

        val startRawString = args.getString("start")
        // A non-numeric value ends as an invalid bundle.
        val startRawMillis = startRawString?.let {
            it.toLongOrNull() ?: run {
                reportInvalidBundle()
                return
            }
        }

        // keyMode takes precedence over the string type when both are present. With neither, the
        // bundle is reported invalid and formState stays null, so later callbacks take their
        // init-failure branches.
        val hasMode = modeArg != null || typeFromArgument != null
        if (hasMode) {
            val createState = modeArg ?: typeFromArgument!!
            formState = CreateCalendarItemState(createState, ClientEventTracker.Holder.getInstance())
            // COVER reuses the shift title because it has no title of its own.
            val titleResId = when (createState) {
                CreateCalendarItemMode.ASSIGNED_SHIFT -> R.string.title_create_shift
                CreateCalendarItemMode.TIME_OFF -> R.string.title_create_time_off
                CreateCalendarItemMode.MEETING -> R.string.title_create_meeting
                CreateCalendarItemMode.COVER -> R.string.title_create_shift
            }
            setTitleRes(titleResId)
        } else {
            reportInvalidBundle()
            return
        }

        val hasData = data != null
        // A restored draft becomes the shared draft, so a recreated form or assignment step
        // continues with the user's earlier input.
        if (hasData) {
            formState!!.calendarItem = data as CalendarItemDraft
        }

        // onSaveInstanceState does not write keyStart, so after recreation hasTime is false and no
        // new form is built. The restored fragments are left as they are.
        val hasTime = startDateTime != null || startRawMillis != null
        val hasFragment = hasTime &&
            (hasFragmentWithTag("tagForm") || hasFragmentWithTag("tagAssignmentType"))

        // A form is built only when a start time exists and neither the form nor the assignment
        // fragment is already attached.
        val shouldCreateForm = (!hasFragment && hasTime)

        if (shouldCreateForm) {
            // The typed keyStart wins over the raw value. A "start" of "86400000", for example,
            // becomes the DateTime at that many epoch milliseconds.
            val originTime: DateTime = startDateTime ?: DateTime(startRawMillis)
            val mode = formState!!.mode
            val tracker = formState!!.clientEventTracker
            showCreateForm(mode, originTime, tracker)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the mode, the draft and the organization id are saved. The draft stays null until a
        // form is submitted or a draft is restored.
        val state = formState ?: run {
            reportActivityInitFailure()
            return
        }
        val createMode = state.mode
        val createData = state.calendarItem
        outState.putSerializable("keyMode", createMode)
        outState.putSerializable("keyData", createData)
        outState.putString("organizationId", getOrganizationId())
    }

    /**
     * Stores the submitted draft as the shared state, then picks the next step by mode. The later
     * callbacks and submitItem all read this stored draft, not the argument.
     */
    override fun onFormSubmitted(value: CalendarItemDraft) {
        val state = formState ?: run {
            reportActivityInitFailure()
            return
        }
        val b = binding ?: run {
            reportActivityInitFailure()
            return
        }
        state.calendarItem = value
        val mode = state.mode
        val contentView = b.contentView
        when (mode) {
            CreateCalendarItemMode.ASSIGNED_SHIFT -> {
                // With either the unassigned-shift or the multi-assign permission, the user
                // chooses how to assign. Otherwise the shift is created straight away as ACTIVE.
                if (getPermissionMonitor().hasPermission(CrewPermission.CREATE_UNASSIGNED_SHIFT) ||
                    getPermissionMonitor().hasPermission(CrewPermission.CREATE_MULTI_ASSIGN_SHIFT)
                ) {
                    // A draft without recurrence offers the single-shift choices, and any
                    // recurrence offers the recurring ones.
                    val assignmentType = when (value.recurrence) {
                        null -> AssignmentTypeMode.SINGLE_SHIFT
                        else -> AssignmentTypeMode.RECURRING_SHIFT
                    }
                    showFragment(
                        AssignmentTypeFragment(assignmentType, getSignedInUserId(), getOrganizationId()),
                        "tagAssignmentType",
                        contentView,
                        addToBackStack = true
                    )
                } else {
                    submitItem(CalendarItemType.MULTI_ASSIGNEE_SHIFT, CalendarItemStatus.ACTIVE, null)
                }
            }

            // A meeting always goes through the assignment-type step, which leads to
            // onInviteSelected or onNoInviteSelected.
            CreateCalendarItemMode.MEETING -> {
                showFragment(
                    AssignmentTypeFragment(AssignmentTypeMode.MEETING, getSignedInUserId(), getOrganizationId()),
                    "tagAssignmentType",
                    contentView,
                    addToBackStack = true
                )
            }

            // Cover is created at once as an OPEN shift, carrying the draft's timeOffOverride.
            CreateCalendarItemMode.COVER -> {
                submitItem(CalendarItemType.MULTI_ASSIGNEE_SHIFT, CalendarItemStatus.OPEN, value.timeOffOverride)
            }

            // Time off is sent with no status and no override; submitItem also drops its title,
            // recurrence and members.
            CreateCalendarItemMode.TIME_OFF -> {
                submitItem(CalendarItemType.TIME_OFF, null, null)
            }

            else -> {}
        }
    }

    /**
     * Opens the multi-assign screen for a shift. Its result returns through onActivityResult with
     * request code 1.
     */
    override fun onAssignmentCreated() {
        openMultiAssign(CalendarItemType.MULTI_ASSIGNEE_SHIFT)
    }

    /**
     * Opens the single-assignee picker. The picked entity reaches applySelection, which submits an
     * ACTIVE shift.
     */
    override fun onAssignmentUpdated() {
        showMembershipPicker()
    }

    override fun onInviteSelected() {
        openMultiAssign(CalendarItemType.MEETING)
    }

    /**
     * The spinner is shown before submitting. submitItem dismisses it on its early exits, and the
     * createItem callback dismisses it once the request finishes.
     */
    override fun onNoInviteSelected() {
        setLoading(true)
        submitItem(CalendarItemType.MEETING, null, null)
    }

    /**
     * Creates the draft as an OPEN shift with whatever members the draft already holds.
     */
    override fun onSingleShiftRequested() {
        setLoading(true)
        submitItem(CalendarItemType.MULTI_ASSIGNEE_SHIFT, CalendarItemStatus.OPEN, null)
    }

    override fun onTimesAndMembersSelected(members: Collection<Member>, startDateTime: DateTime, endDateTime: DateTime) {
        // Not used by this activity.
    }

    /**
     * Cancelling the assignment choice still creates the shift, as ACTIVE with the draft's current
     * members.
     */
    override fun onCancelled() {
        setLoading(true)
        submitItem(CalendarItemType.MULTI_ASSIGNEE_SHIFT, CalendarItemStatus.ACTIVE, null)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    /**
     * Same as the single-shift path, but passes true as the timeOffOverride argument.
     */
    override fun onCrossLocationEnabled() {
        setLoading(true)
        submitItem(CalendarItemType.MULTI_ASSIGNEE_SHIFT, CalendarItemStatus.OPEN, true)
    }

    /**
     * Closes the screen when the permission needed for the current mode is denied.
     */
    @Suppress("ComplexMethod")
    override fun onPermissionChanged(permission: CrewPermission, hasPermission: Boolean) {
        // Each mode watches exactly one permission, and losing it closes the screen. Grants and
        // other permissions are ignored. ASSIGNED_SHIFT watches the self-assigned permission, not
        // the two that onFormSubmitted checks.
        val state = formState ?: run {
            reportActivityInitFailure()
            return
        }
        when (state.mode) {
            CreateCalendarItemMode.ASSIGNED_SHIFT -> {
                if (permission == CrewPermission.CREATE_SELF_ASSIGNED_SHIFT && !hasPermission) {
                    closeActivity()
                }
            }

            CreateCalendarItemMode.COVER -> {
                if (permission == CrewPermission.CREATE_COVER && !hasPermission) {
                    closeActivity()
                }
            }

            CreateCalendarItemMode.TIME_OFF -> {
                if (permission == CrewPermission.CREATE_TIME_OFF && !hasPermission) {
                    closeActivity()
                }
            }

            CreateCalendarItemMode.MEETING -> {
                if (permission == CrewPermission.CREATE_MEETING && !hasPermission) {
                    closeActivity()
                }
            }

            else -> {
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val state = formState ?: run {
            reportActivityInitFailure()
            return
        }

        var processed = false

        // Request code 1 is the multi-assign screen started in openMultiAssign.
        when (requestCode) {
            1 -> {
                processed = true
                val args = data?.extras
                // On success, the user ids, group ids and newly invited users are each turned into
                // sets and merged into one member collection. That collection replaces the draft's
                // members, and the draft is then submitted according to the mode.
                if (resultCode == Activity.RESULT_OK && args != null) {
                    val result = MultiAssignActivity.parseMembers(args)
                    val userIds = result.getUserIds()!!.toSet()
                    val addressableGroupIds = result.getAddressableGroupIds()!!.toSet()
                    val newlyInvitedUsers = result.getNewInvitableUsers()!!.toSet()
                    val members = mergeMembers(userIds, addressableGroupIds, newlyInvitedUsers)

                    val createMode = state.mode
                    state.calendarItem?.let { updatedItem ->
                        updatedItem.replaceMembers(members)
                        when (createMode) {
                            CreateCalendarItemMode.ASSIGNED_SHIFT -> {
                                submitItem(CalendarItemType.MULTI_ASSIGNEE_SHIFT, CalendarItemStatus.ACTIVE, null)
                            }
                            // Unlike the direct cover path in onFormSubmitted, this submission
                            // passes null for timeOffOverride.
                            CreateCalendarItemMode.COVER -> {
                                submitItem(CalendarItemType.MULTI_ASSIGNEE_SHIFT, CalendarItemStatus.OPEN, null)
                            }
                            CreateCalendarItemMode.MEETING -> {
                                submitItem(CalendarItemType.MEETING, null, null)
                            }
                            else -> setLoading(false)
                        }
                    } ?: setLoading(false)
                } else {
                    // A cancelled or empty result hides the spinner left by openMultiAssign.
                    // Resetting processed hands the result to the superclass as well.
                    setLoading(false)
                    processed = false
                }
            }
        }

        // Unhandled request codes and rejected multi-assign results fall through to the base
        // implementation.
        if (!processed) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Builds a default draft and form flags for the mode and shows the form, unless a form or
     * assignment fragment is already attached. Times are counted from midnight of the given day.
     * For a start of 14:30, a meeting becomes 12:00–13:00, and a shift or cover becomes
     * 09:00–15:00. Time off starts and ends at midnight because plusDays(0) adds nothing.
     */
    private fun showCreateForm(
        mode: CreateCalendarItemMode,
        calendarItemDateTime: DateTime,
        clientEventTracker: EventTracker,
    ) {
        val b = binding ?: run {
            reportActivityInitFailure()
            return
        }
        val hasFragment = hasFragmentWithTag("tagForm")
        val hasAssignmentFragment = hasFragmentWithTag("tagAssignmentType")
        // Returns early so a second form is not stacked over an existing one, for example after
        // recreation.
        if (hasFragment || hasAssignmentFragment) {
            return
        }
        val flagsBuilder = FeatureFlags.Builder(true)
        val safeStart = calendarItemDateTime.withTimeAtStartOfDay()
        val startTime: DateTime
        val endTime: DateTime
        // locked stays true for shift and cover and is set to false for meeting and time off. Its
        // value is passed to setEditable on the draft.
        var locked = true
        val message: String?
        val newFlags = when (mode) {
            CreateCalendarItemMode.MEETING -> {
                val calendarItemStartDate = safeStart.plusHours(12)
                startTime = calendarItemStartDate
                endTime = startTime.plusHours(1)
                locked = false
                message = null
                flagsBuilder
                    .setPaused(false)
            }

            CreateCalendarItemMode.TIME_OFF -> {
                val calendarItemStartDate = safeStart.plusHours(0)
                startTime = calendarItemStartDate
                endTime = startTime.plusDays(0)
                // Only time off passes a tip message to the form. The other modes pass null.
                message = getString(R.string.send_schedule_tip)
                locked = false
                flagsBuilder
                    .setEnabled(false)
                    .setDither(false)
                    .setShuffle(false)
                    .setRepeat(false)
                    .setFocused(false)
            }

            CreateCalendarItemMode.ASSIGNED_SHIFT -> {
                val calendarItemStartDate = safeStart.plusHours(9)
                startTime = calendarItemStartDate
                endTime = startTime.plusHours(6)
                message = null
                flagsBuilder
                    .setPaused(false)
                    .setLocked(true)
                    .setRepeat(false)
            }

            CreateCalendarItemMode.COVER -> {
                val calendarItemStartDate = safeStart.plusHours(9)
                startTime = calendarItemStartDate
                endTime = startTime.plusHours(6)
                message = null
                flagsBuilder
                    .setRepeat(false)
                    .setPaused(false)
                    .setVisible(true)
                    .setLocked(true)
            }
        }
        // Every mode ends with seekable turned off before the flags are built.
        val flags = newFlags
            .setSeekable(false)
            .build()

        val draft = CalendarItemDraft.Builder(startTime, endTime)
            .setMode(mode)
            .setEditable(locked)
            .build()
        val fragment = CalendarItemFormFragment(getOrganizationId(), flags, draft, message, null, null)
        // The form is shown with addToBackStack false, unlike the later assignment and picker
        // steps.
        showFragment(fragment, "tagForm", b.contentView, false)
        // Records a create-screen view event tagged with the mode name.
        val params = HashMap<Any, Any>()
        params["mode"] = mode.name
        clientEventTracker.trackEventWithParams(
            getSignedInUserId(),
            getOrganizationId(),
            ClientEventCategory.CALENDAR_ITEM,
            ClientEventName.VIEW_CREATE,
            params
        )
    }

    /**
     * Reads the shared draft and sends it as the given item type; the parameter named recurrence
     * is the type. A missing state or draft only hides the spinner. The time zone id comes from
     * the start DateTime's zone.
     */
    private fun submitItem(recurrence: CalendarItemType, status: CalendarItemStatus?, timeOffOverride: Boolean?) {
        val state = formState ?: run {
            setLoading(false)
            return
        }
        val draft = state.calendarItem ?: run {
            setLoading(false)
            return
        }

        val title: String? = draft.name
        val start = draft.start
        val end = draft.end
        val startMillis = start.millis
        val endMillis = end.millis
        val startEvent = draft.startEvent
        val endEvent = draft.endEvent
        val timezone = start.zone.id
        val recurrenceSchedule = draft.recurrence
        val notes = draft.notes
        val members = draft.members
        val location = draft.location

        when (recurrence) {
            CalendarItemType.MULTI_ASSIGNEE_SHIFT -> {
                // A shift needs a status. A null status sends nothing and only hides the spinner.
                if (status != null) {
                    createItem(
                        recurrence,
                        getOrganizationId(),
                        title,
                        startMillis,
                        endMillis,
                        startEvent,
                        endEvent,
                        timezone,
                        recurrenceSchedule,
                        notes,
                        members,
                        status,
                        timeOffOverride,
                        location
                    )
                } else {
                    setLoading(false)
                }
            }

            // Meetings leave status, override and location at their defaults.
            CalendarItemType.MEETING -> {
                createItem(
                    recurrence,
                    getOrganizationId(),
                    title,
                    startMillis,
                    endMillis,
                    startEvent,
                    endEvent,
                    timezone,
                    recurrenceSchedule,
                    notes,
                    members
                )
            }

            // Time off sends no title and no recurrence, plus an empty member list, whatever the
            // draft holds.
            CalendarItemType.TIME_OFF -> {
                createItem(
                    recurrence,
                    getOrganizationId(),
                    null,
                    startMillis,
                    endMillis,
                    startEvent,
                    endEvent,
                    timezone,
                    null,
                    notes,
                    emptyList()
                )
            }
            else -> {}
        }
    }

    /**
     * Creates the item on the server; closes the screen on success and reports the error otherwise.
     */
    private fun createItem(
        type: CalendarItemType,
        organizationId: String,
        title: String?,
        startMillis: Long,
        endMillis: Long,
        startEvent: DateTimeEvent? = null,
        endEvent: DateTimeEvent? = null,
        timezoneName: String,
        recurrence: RecurrenceSchedule?,
        notes: String?,
        members: Collection<Member>,
        status: CalendarItemStatus? = null,
        timeOffOverride: Boolean? = null,
        location: String? = null,
    ) {
        // The draft's location is sent as jobId.
        calendarItemRepository.createCalendarItem(
            organizationId = organizationId,
            type = type,
            name = title,
            start = startMillis,
            end = endMillis,
            dtStart = startEvent,
            dtEnd = endEvent,
            timeZoneName = timezoneName,
            schedule = recurrence,
            notes = notes,
            memberships = members,
            status = status,
            timeOffOverride = timeOffOverride,
            jobId = location
        ).subscribeSingle { result ->
            setLoading(false)
            // A known conflict or length error shows its dialog, and any other error shows a
            // generic notification. The screen stays open in both cases, so the user can change
            // the draft and submit again.
            val error = result.getErrorDetails()
            if (error != null) {
                when (error.getCode()) {
                    ErrorCode.CONFLICTING_TIME_OFF ->
                        CalendarDialogs.createTimeOffConflictDialog(this@CreateCalendarItemActivity).show()
                    ErrorCode.SHIFT_MAX_LENGTH ->
                        CalendarDialogs.createMaxShiftLengthDialog(this@CreateCalendarItemActivity).show()
                    ErrorCode.CONFLICTING_SHIFT ->
                        CalendarDialogs.createDoubleBookedDialog(this@CreateCalendarItemActivity).show()
                    else -> showNotification(
                        R.string.were_sorry_but_unknown_error_has_occurred,
                        NotificationIconType.ERROR
                    )
                }
                return@subscribeSingle
            }
            // Only after a successful create is the organization's cached schedule invalidated and
            // RESULT_OK returned to the caller before closing.
            ScheduleCache.get().invalidate(organizationId, false)
            setResult(Activity.RESULT_OK)
            closeActivity()
        }.addTo(disposables)
    }

    private fun setLoading(loading: Boolean) {
        if (loading) {
            loadingIndicator.show(this)
        } else {
            loadingIndicator.dismiss()
        }
    }

    /**
     * Replaces the draft's members with the one picked entity and submits an ACTIVE shift. Without
     * a draft nothing happens, and the spinner is not shown.
     */
    private fun applySelection(selection: EntityReference) {
        formState?.calendarItem?.let { calendarItem ->
            calendarItem.replaceMembers(setOf(CalendarItemMemberMapper.toMemberModel(selection)))
            setLoading(true)
            submitItem(CalendarItemType.MULTI_ASSIGNEE_SHIFT, CalendarItemStatus.ACTIVE, null)
        }
    }

    /**
     * Navigates into the selector.
     */
    private fun showMembershipPicker() {
        // Without a content view the picker is not shown. The arguments scope the picker to the
        // organization.
        binding?.contentView?.let { contentView ->
            val arguments = MembershipPickerDirections.actionMembershipPickerStart(
                getOrganizationId(),
                EntityType.ORGANIZATION.name,
                null,
            ).arguments
            val membershipPickerFragment = MembershipPickerFragment()
            membershipPickerFragment.arguments = arguments
            showFragment(
                membershipPickerFragment,
                "tagSelectSingleAssignee",
                contentView,
                addToBackStack = true
            )
            // The listener is registered on the new picker for the "result" key. Its selections
            // are mapped to one entity reference, and a missing or unmappable selection is
            // ignored.
            membershipPickerFragment.setFragmentResultListener("result") { _, bundle ->
                val selections = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) bundle.getSerializable(
                    "selections",
                    MembershipSelections::class.java
                ) else @Suppress("DEPRECATION") (bundle.getSerializable("selections") as MembershipSelections?)
                selections
                    ?.let { CalendarItemMemberMapper.pickerToEntity(it) }
                    ?.let { applySelection(it) }
            }
        }
    }

    /**
     * Starts multi-assign with empty preselections, the draft's start and end in milliseconds, and
     * the item type, using request code 1. Without a draft nothing is started.
     */
    private fun openMultiAssign(type: CalendarItemType) {
        formState ?: run {
            reportActivityInitFailure()
            return
        }
        val userSids = setOf<String>()
        val groupSids = setOf<String>()
        val shiftSids = setOf<Contact>()
        formState!!.calendarItem?.let { calendarItem ->
            val startDateTime = calendarItem.start.millis
            val endDateTime = calendarItem.end.millis
            startActivityWithBundleForResult(
                MultiAssignActivity::class.java,
                MultiAssignActivity.buildArguments(
                    userSids,
                    groupSids,
                    shiftSids,
                    startDateTime,
                    endDateTime,
                    type
                ),
                1
            )
            // The spinner stays up until onActivityResult submits the draft or hides it.
            setLoading(true)
        }
    }
}
