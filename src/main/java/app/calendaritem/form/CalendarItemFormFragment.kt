/*
 * Edits a single calendar-item draft and hands it back to the hosting activity. onCreate builds a
 * ScheduleViewModel from the argument bundle, onCreateView builds the form view, onViewCreated
 * wires each section according to the configuration flags and permission streams, and
 * onActivityCreated attaches the activity listener and starts model observation. These steps must
 * run in that order, because almost every method reads the mModel or mView fields that earlier
 * steps set. Pickers, text watchers and switch callbacks write straight into the draft held by the
 * model and then call refreshForm, which projects the draft back onto the view. The submit menu
 * item validates the draft and passes it to the activity.
 */
package app.calendaritem.form

import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.setFragmentResultListener
import app.data.RecurrenceScheduleCache
import app.di4.RepositoryContainer
import app.job.permission.supportsJob
import app.member.Member
import app.rx.addTo
import app.rx3.subscribeSingle
import app.rx3.toLiveData
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import app.databinding.CalendarItemFormBinding
import com.garlelia.android.crew.ui.calendaritem.create.CreateCalendarItemMode
import com.garlelia.android.crew.ui.common.BaseCrewActivity
import features.ShiftFlags
import features.canManageShifts
import features.canViewShifts
import features.observeShiftPermissions
import features.observeSupportsRecurrence
import features.observeSupportsTitle
import io.crew.android.jobs.JobPickerFragment
import io.crew.android.jobs.JobPickerFragmentDirections
import io.crew.android.jobs.JobSelections
import io.crew.android.models.calendaritems.CalendarItemType
import io.crew.android.models.calendaritems.DateTimeEventType
import io.crew.android.models.calendaritems.RecurrenceSchedule
import io.crew.android.models.entity.EntityType
import io.crew.calendar.recurrence.RecurrenceContainerFragment
import io.reactivex.rxjava3.disposables.CompositeDisposable
import logging.LoggerProvider
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import java.util.Observable
import java.util.Observer
import javax.inject.Inject

/**
 * Implements java.util.Observer so that model notifications reach update, which redraws the form.
 * The framework recreates the fragment through the empty primary constructor, so all state has to
 * travel in the arguments bundle.
 */
class CalendarItemFormFragment() : HiltFragment(), Observer {

    /**
     * Packs every value into the arguments bundle instead of into fields, so a fragment the
     * framework recreates with the no-argument constructor still finds them in onCreate.
     */
    constructor(
        organizationId: String,
        configuration: FeatureFlags,
        formData: CalendarItemDraft?,
        footnote: String?,
        membersActionText: String?,
        calendarItemId: String?,
    ) : this() {
        val args = Bundle()
        args.putString(KEY_ORG, organizationId)
        args.putSerializable(KEY_CONFIGURATION, configuration)
        args.putSerializable(KEY_FORM_DATA, formData)
        args.putString(KEY_FOOTNOTE, footnote)
        args.putString(KEY_MEMBERS_ACTION_TEXT, membersActionText)
        args.putString(KEY_CALENDAR_ITEM_ID, calendarItemId)
        arguments = args
    }

    /**
     * The hosting activity must implement this, and onActivityCreated checks that it does. It
     * receives the draft on a valid submit, and the current members and times when the member
     * chooser is tapped.
     */
    interface CalendarItemFormListener {
        fun onTimesAndMembersSelected(members: Collection<Member>, start: DateTime, end: DateTime)
        fun onFormSubmitted(data: CalendarItemDraft)
    }

    /**
     * Receives the model in onCreate and is refilled from the draft's members at the end of each
     * refreshForm.
     */
    private val memberSelector = MemberListAdapter()
    private var listener: CalendarItemFormListener? = null
    /**
     * Assigned in onCreateView, so any view call made before that point throws.
     */
    private lateinit var mView: CalendarItemFormView
    /**
     * Holds only the recurrence preview subscription. refreshForm clears it before starting a new
     * one, and onDestroy clears it as well.
     */
    private val disposables = CompositeDisposable()
    /**
     * Assigned only when onCreate finds a valid configuration and draft in the arguments, which is
     * why onDestroy checks isInitialized.
     */
    private lateinit var mModel: ScheduleViewModel

    @Inject
    lateinit var permissionFactory: RepositoryContainer

    @Inject
    lateinit var recurrenceScheduleRepository: RecurrenceScheduleCache

    /*
     * Fragment lifecycle
     */

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val activity = activity

        // Both interfaces are required. If either is missing, the error is logged and the listener
        // stays null, so a later submit or member-chooser tap reaches no one.
        if (activity !is CalendarItemFormListener || activity !is BaseCrewActivity) {
            LoggerProvider.LOGGER.get().error(throwable = IllegalStateException("Activity must implement callback"))
            return
        }

        listener = activity

        // Registers this fragment as the model's observer before the model starts its
        // subscriptions, so changes those subscriptions produce reach update.
        mModel.addObserver(this)
        mModel.bindSubscriptions()
    }

    override fun onDestroy() {
        // the model is only created when the arguments were valid
        if (::mModel.isInitialized) {
            mModel.unsubscribe()
        }
        // Cancels a recurrence preview request that may still be in flight.
        disposables.clear()

        super.onDestroy()
    }

    /**
     * Submit runs two checks in order, and the job check is reached only when the times are valid.
     * For example, start 10:00 with end 09:00 shows the time error and submits nothing. The job is
     * required only when the draft is editable, the model is ready (set from job support) and no
     * location is chosen. The submit item always returns true, even when validation fails.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        val itemId = menuItem.itemId
        if (itemId == R.id.submit) {
            val formData = mModel.data
            var startEndDateFormValid = true
            var jobFieldValid = true

            // validate Start and End date/time
            if (isStartAfterEnd(formData.start, formData.end)) {
                startEndDateFormValid = false
                showSnackbar(R.string.error_invalid_start_end_times)
            // validate Job field
            } else if (formData.editable && mModel.isReady && formData.location == null) {
                jobFieldValid = false
                mView.setJobError(true)
                showSnackbar(R.string.job_is_required)
            }

            if (startEndDateFormValid && jobFieldValid) {
                listener?.onFormSubmitted(formData)
            }
            return true
        }
        return false
    }

    /**
     * Writes the model's current configuration, draft, texts and year under the same keys onCreate
     * reads from the arguments.
     */
    override fun onSaveInstanceState(bundle: Bundle) {
        bundle.putSerializable(KEY_CONFIGURATION, mModel.configuration)
        bundle.putSerializable(KEY_FORM_DATA, mModel.data)
        bundle.putString(KEY_FOOTNOTE, mModel.footnote)
        bundle.putString(KEY_MEMBERS_ACTION_TEXT, mModel.userId)
        bundle.putString(KEY_CALENDAR_ITEM_ID, mModel.calendarItemId)
        bundle.putInt(KEY_CURRENT_YEAR, mModel.currentYear)

        super.onSaveInstanceState(bundle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The lambdas below all capture the draft object returned here, so their edits go to that
        // object.
        val autoSave = mModel.data
        val configuration = mModel.configuration

        // configure sections
        mView.setSections(configuration.isStereo, configuration.isLoop, configuration.isRepeat)

        // start time
        mView.setStartDate(configuration.isStereo) { showStartDatePicker(autoSave) }
        mView.setStartTime(configuration.isDither) { showStartTimePicker(autoSave) }

        // end time
        mView.setEndDate(configuration.isLoop) { showEndDatePicker(autoSave) }
        mView.setEndTime(configuration.isShuffle) { showEndTimePicker(autoSave) }

        // all day switch
        val visibility = autoSave.mode == CreateCalendarItemMode.TIME_OFF || autoSave
            .type == CalendarItemType.TIME_OFF
        mView.setAllDaySwitch(
            autoSave.allDay,
            visibility,
        ) { button, visible -> onAllDayChanged(visibility, autoSave, button, visible) }

        // recurrence
        setupRecurrence()

        // notes
        mView.setNotesInput(
            configuration.isMuted,
            autoSave.notes,
            TitleTextWatcher(autoSave),
        )

        // construct the member list for the form
        mView.setMembersSection(
            configuration.isSeekable,
            memberSelector,
        ) { onMembersChooseClicked(autoSave) }

        // update the title
        val title = mModel.footnote
        mView.setTitleText(
            configuration.isPaused,
            title,
        )

        // ----- Permissions

        // check the permissions for whether to enable the allDay checkbox
        if (configuration.isVisible) {
            permissionFactory.observeShiftPermissions(getUserId().orEmpty(), getOrganizationId().orEmpty())
                .toLiveData()
                .observe(viewLifecycleOwner, { actions -> onPermissionsChanged(autoSave, actions) })
        } else {
            // without shift support the override is reset
            autoSave.timeOffOverride = null
            mView.setAllDayEnabled(false,
                { enabled: Boolean -> // no-op
                })
        }

        // check whether the organization uses jobs
        if (configuration.isLocked) {
            permissionFactory.supportsJob(getOrganizationId().orEmpty())
                .toLiveData()
                .observe(viewLifecycleOwner, { supportsJob -> onJobSupportChanged(supportsJob) })
        } else {
            mView.setJobEnabled(false) { /* no-op */ }
        }

        // check to see if supports input of title
        if (configuration.isEnabled) {
            permissionFactory.observeSupportsTitle(getOrganizationId().orEmpty())
                .toLiveData()
                .observe(viewLifecycleOwner, { supportsTitle -> onTitleSupportChanged(autoSave, supportsTitle) })
        } else {
            mView.setTitleEditable(false,
                { text: String? -> // no-op
                })
        }

        // Pushes the full draft into the newly wired view once, after all callbacks are in place.
        refreshForm()
    }

    /**
     * Reads only the launch arguments. If the configuration or draft is missing or has the wrong
     * type, it logs and returns before injection and model creation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val arguments = arguments
        val configuration = arguments?.getSerializable(KEY_CONFIGURATION)
        val formData = arguments?.getSerializable(KEY_FORM_DATA)
        val footnote = arguments?.getString(KEY_FOOTNOTE)
        val membersActionText = arguments?.getString(KEY_MEMBERS_ACTION_TEXT)
        val calendarItemId = arguments?.getString(KEY_CALENDAR_ITEM_ID)

        val validArguments = configuration is FeatureFlags && formData is CalendarItemDraft
        if (!validArguments) {
            LoggerProvider.LOGGER.get().error(throwable = IllegalStateException("Activity must implement callback"))
            return
        }

        val component = Application.getInstance().component
        // Injection must happen before onViewCreated, which uses permissionFactory and the
        // recurrence repository.
        component.inject(this)

        val config = configuration as FeatureFlags
        val draft = formData as CalendarItemDraft
        val now = DateTime.now()
        // The year is captured once when the fragment is created and given to the model, which
        // passes it to setTimes.
        val currentYear = now.year

        mModel = ScheduleViewModel(
            config,
            draft,
            currentYear,
            footnote,
            membersActionText,
            getOrganizationId(),
            calendarItemId,
        )
        memberSelector.setModel(mModel)
        // shouldShowMenu always returns true, so the submit menu is always shown.
        setHasOptionsMenu(shouldShowMenu())
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.produce_calendar_item, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val rootView = inflater.inflate(R.layout.calendar_item_form, container, false)
        val binding = CalendarItemFormBinding.bind(rootView)
        mView = CalendarItemFormView(binding)
        return rootView
    }

    fun onReload() {
        mModel.reload()
    }

    fun shouldShowMenu(): Boolean {
        return true
    }

    /**
     * Shift support requires both the view and the manage permission. The switch callback stores
     * supportsShifts && checked, using the value captured at the time of this call. While support
     * is false, the override is reset to null, and any toggle stores false.
     */
    private fun onPermissionsChanged(
        autoSave: CalendarItemDraft,
        actions: ShiftFlags,
    ) {
        val supportsShifts = actions.canViewShifts() && actions.canManageShifts()

        if (!supportsShifts) {
            // without shift support the override is reset
            autoSave.timeOffOverride = null
        }
        mView.setAllDayEnabled(supportsShifts,
            { checked: Boolean -> autoSave.timeOffOverride = supportsShifts && checked },
        )
    }

    /**
     * The ready flag set here is the one the submit check reads before it insists on a job.
     */
    private fun onJobSupportChanged(enabled: Boolean) {
        mModel.setReady(enabled)
        mView.setJobEnabled(enabled) { view -> onJobFieldClicked(view) }
    }

    /**
     * Event handlers
     */

    private class TitleTextWatcher(val data: CalendarItemDraft) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            // no-op
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // no-op
        }

        override fun afterTextChanged(s: Editable) {
            data.notes = s.toString()
        }
    }

    /**
     * Replaces the draft's member list and redraws, so the member adapter shows the new set.
     */
    fun setMembers(members: Collection<Member>) {
        mModel.data.replaceMembers(members)
        refreshForm()
    }

    /**
     * Reloads the model's week summaries, then redraws so start and end are placed again in the
     * model's zone.
     */
    override fun onTimeZoneChanged(newTimeZone: DateTimeZone) {
        mModel.reloadWeekSummaries()
        refreshForm()
    }

    private fun onMembersChooseClicked(autoSave: CalendarItemDraft) {
        val members = autoSave.members
        val start = autoSave.start
        val end = autoSave.end
        listener?.onTimesAndMembersSelected(members, start, end)
    }

    private fun onJobFieldClicked(view: View) {
        showJobPicker()
    }

    /**
     * Keeps the recurrence date type in step with the switch: all-day uses DATE, and timed items
     * use DATE_TIME. Nothing changes when there is no recurrence.
     */
    private fun onAllDayChanged(
        visible: Boolean,
        autoSave: CalendarItemDraft,
        button: CompoundButton,
        isAllDay: Boolean,
    ) {
        mView.updateAllDay(isAllDay, visible)
        autoSave.allDay = isAllDay
        val schedule = autoSave.recurrence
        if (schedule != null) {
            schedule.dateType = if (isAllDay) DateTimeEventType.DATE else DateTimeEventType.DATE_TIME
        }
    }

    private fun onTitleSupportChanged(
        autoSave: CalendarItemDraft,
        supportsTitle: Boolean,
    ) {
        // Meeting mode keeps the title editable even when the organization does not support
        // titles.
        val editable = supportsTitle || autoSave.mode == CreateCalendarItemMode.MEETING
        mView.setTitleEditable(editable) { s -> autoSave.name = s }
    }

    /**
     * Replaces the container that holds this form with the recurrence editor and adds the change
     * to the back stack. The tag equals the result key that showRecurrenceButton listens on for
     * the edited schedule.
     */
    private fun onRecurrenceButtonClicked(recurrenceButton: View) {
        val schedule = mModel.data.recurrence
        val orgId = getOrganizationId()
        val fragment = RecurrenceContainerFragment(schedule, orgId)

        parentFragmentManager
            .beginTransaction()
            .replace((requireView().parent as ViewGroup).id, fragment, RECURRENCE_REQUEST_KEY)
            .addToBackStack(null)
            .commit()
    }

    private fun onNoOpClick(button: View) {
        // No-op
    }

    /**
     * Data manipulation
     */

    private fun showJobPicker() {
        val locationJobFormData: String? = mModel.data.location
        val action = JobPickerFragmentDirections.jobPickerStart(
            mModel.organizationId ?: "",
            EntityType.ENTERPRISE_ACCOUNT.name,
            locationJobFormData,
        )

        val fragment = JobPickerFragment()

        fragment.arguments = action.arguments

        parentFragmentManager
            .beginTransaction()
            .replace((requireView().parent as ViewGroup).id, fragment)
            .addToBackStack(null)
            .commit()

        fragment.setFragmentResultListener("result") { _: String, bundle: Bundle ->
            handleSelections(bundle)
        }
    }

    private fun showStartDatePicker(autoSave: CalendarItemDraft) {
        mView.showDatePicker(requireContext(), autoSave.start, ::adjustStartDateTime)
    }

    private fun showStartTimePicker(autoSave: CalendarItemDraft) {
        mView.showTimePicker(requireContext(), autoSave.start, ::adjustStartDateTime)
    }

    private fun showEndDatePicker(autoSave: CalendarItemDraft) {
        mView.showDatePicker(requireContext(), autoSave.end, ::adjustEndDateTime)
    }

    private fun showEndTimePicker(autoSave: CalendarItemDraft) {
        mView.showTimePicker(requireContext(), autoSave.end, ::adjustEndDateTime)
    }

    /**
     * The check is strict, so equal start and end times count as valid.
     */
    private fun isStartAfterEnd(start: DateTime, end: DateTime): Boolean {
        return start.isAfter(end)
    }

    /**
     * Takes the first selected job only. No selection, or a bundle without JobSelections, sets the
     * location to null. The picker is popped off the back stack afterward, which returns to the
     * form.
     */
    private fun handleSelections(bundle: Bundle) {
        val selections = bundle.getSerializable(SELECTIONS) as? JobSelections
        val jobId = selections?.selectedItems?.firstOrNull()?.id
        mModel.data.location = jobId
        mModel.publishUserId()
        parentFragmentManager.popBackStack()
    }

    /**
     * Redraws every section from the draft. It also writes the zone-adjusted start and end back
     * into the draft, so the draft always carries the model's zone.
     */
    private fun refreshForm() {
        val data = mModel.data

        /** Set data bindings for the calendar item.*/
        // set the title
        val title = data.name
        mView.setName(title)

        // set the dates
        val start = data.start.withZoneRetainFields(resolveTimeZone(mModel.timeZone))
        val end = data.end.withZoneRetainFields(resolveTimeZone(mModel.timeZone))

        data.start = start
        data.end = end

        mView.setTimes(
            start,
            end,
            getDeviceTimeZone(),
            mModel.timeZone,
            mModel.currentYear,
            isStartAfterEnd(start, end),
        )

        // set the recurrence
        val recurrence = data.recurrence
        // Dropping the previous preview subscription first ensures that only the newest schedule's
        // preview can update the summary.
        disposables.clear()
        if (recurrence != null) {
            recurrenceScheduleRepository.createSchedule(recurrence)
                .subscribeSingle { response ->
                    if (response.getErrorDetails() != null) {
                        return@subscribeSingle
                    }

                    mView.setRecurrenceSummary(
                        Html.fromHtml(
                            response.getData()?.formattedPreviewText)
                    )
                }
                .addTo(disposables)
        } else {
            mView.setRecurrenceSummary(null)
        }

        // set the job
        val job = mModel.currentJob
        if (job != null) {
            val jobTitle = job.title
            if (jobTitle != null) {
                // The job error is cleared only for a non-blank title, but any non-null title is
                // displayed.
                if (jobTitle.isNotBlank()) {
                    mView.setJobError(false)
                }
                mView.setJobName(jobTitle)
            }
        }

        // set the notes
        mView.setNotes(data.notes)

        // set the members
        mView.setMembersActionText(mModel.userId)

        val members = data.members
        memberSelector.submitMembers(members, getUserId().orEmpty())
    }

    private fun withModelZone(time: DateTime): DateTime {
        return time.withZoneRetainFields(resolveTimeZone(mModel.timeZone))
    }

    /**
     * If the picked end lies before the start, the start moves to it. For example, start 10:00
     * with a picked end of 09:00 gives start and end both 09:00, and a recurrence duration of 0.
     */
    private fun adjustEndDateTime(end: DateTime) {
        val data = mModel.data

        val from = withModelZone(end)
        if (from.isBefore(data.start)) {
            data.start = from
        }

        data.end = from

        val schedule = data.recurrence
        if (schedule != null) {
            schedule.duration = from.millis - data.start.millis
        }

        refreshForm()
    }

    /**
     * A start after the end pulls the end forward to the start. Otherwise, with the isFocused flag
     * set, an end more than one day later is clamped. For example, start Monday 08:00 with end
     * Wednesday 08:00 becomes end Tuesday 08:00. The recurrence start hour, start minute and
     * duration follow the new values.
     */
    private fun adjustStartDateTime(start: DateTime) {
        val data = mModel.data
        val adjustedPickedDateTime = withModelZone(start)

        if (adjustedPickedDateTime.isAfter(data.end)) {
            data.end = adjustedPickedDateTime
        } else if (mModel.configuration.isFocused && data.end.isAfter(adjustedPickedDateTime.plusDays(1))) {
            data.end = adjustedPickedDateTime.plusDays(1)
        }

        data.start = adjustedPickedDateTime

        val schedule = data.recurrence
        if (schedule != null) {
            schedule.startHour = adjustedPickedDateTime.hourOfDay
            schedule.startMinute = adjustedPickedDateTime.minuteOfHour
            schedule.duration = data.end.millis - adjustedPickedDateTime.millis
        }

        mModel.refreshDuration()

        refreshForm()
    }

    /**
     * Recurrence is always offered when isRepeat is set. Otherwise it is offered only for assigned
     * shifts whose organization supports it, and the button is hidden for every other mode.
     */
    private fun setupRecurrence() {
        val configuration = mModel.configuration

        // if the form always has recurrence enabled, just show the recurrence button
        if (configuration.isRepeat) {
            showRecurrenceButton()

            // otherwise, assigned shifts check whether recurrence is supported
        } else {
            val draft = mModel.data

            if (draft.mode == CreateCalendarItemMode.ASSIGNED_SHIFT) {

                permissionFactory.observeSupportsRecurrence(getOrganizationId().orEmpty())
                    .toLiveData()
                    .observe(viewLifecycleOwner, { supportsRecurrence ->
                        onRecurrenceSupportChanged(supportsRecurrence)
                    })
            } else {
                hideRecurrenceButton()
            }
        }
    }

    private fun onRecurrenceSupportChanged(supported: Boolean) {
        if (supported) {
            showRecurrenceButton()
        } else {
            hideRecurrenceButton()
        }
    }

    /**
     * Registering again under the same key replaces the earlier listener, so toggling support does
     * not stack handlers. The returned schedule replaces the draft's recurrence, and the form is
     * redrawn.
     */
    private fun showRecurrenceButton() {
        mView.setRecurrenceButton(true) { view -> onRecurrenceButtonClicked(view) }

        setFragmentResultListener(RECURRENCE_REQUEST_KEY) { _: String, bundleData: Bundle ->
            val bundleRecurrence = bundleData.getSerializable(RECURRENCE)
            val autoSave = mModel.data
            autoSave.recurrence = bundleRecurrence as RecurrenceSchedule
            refreshForm()
        }
    }

    private fun hideRecurrenceButton() {
        // The hidden button is given a handler that does nothing.
        mView.setRecurrenceButton(false) { view -> onNoOpClick(view) }
    }

    /**
     * Bundle keys shared by the constructor, onCreate and onSaveInstanceState, along with the
     * result keys for the recurrence and job pickers.
     */
    companion object {
        private const val KEY_CONFIGURATION = "keyConfiguration"
        private const val KEY_ORG = "organizationId"
        private const val KEY_FORM_DATA = "keyCalendarItemFormData"
        private const val KEY_FOOTNOTE = "keyFootnote"
        private const val KEY_MEMBERS_ACTION_TEXT = "keyMembersActionText"
        private const val KEY_CALENDAR_ITEM_ID = "keyCalendarItemId"
        private const val KEY_CURRENT_YEAR = "keyCurrentYear"
        private const val RECURRENCE_REQUEST_KEY = "recurrenceRequestKey"
        private const val RECURRENCE = "recurrence"
        private const val SELECTIONS = "selections"
    }

    /*
     * Refresh the form when model changes
     */
    override fun update(observable: Observable?, o: Any?) {
        refreshForm()
    }
}
