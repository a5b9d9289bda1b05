/*
 * Lets the user edit an existing shift, meeting or time-off calendar item and send the changes to
 * the server. onCreate reads the mode, the recurrence choice and the item id from the intent,
 * builds an EditCalendarItemPresenter, registers as its observer and starts loading. When the
 * presenter notifies, update shows the form fragment once, filled from the loaded item and its
 * recurrence schedule. Member picking goes out to MultiAssignActivity and comes back through
 * onActivityResult into the form. On submit, the draft is compared field by field with the
 * original, and up to three requests (main, members, schedule) are sent as one batch.
 */
package com.garlelia.android.crew.ui.calendaritem.edit

import app.analytics.ClientEventTracker
import app.analytics.EventTracker
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.databinding.DataBindingUtil
import app.api.BatchApi
import app.api.HttpRequest
import app.api.MembersBody
import app.api.MultiAssignShiftRequestBody
import app.api.UpdateRecurrenceScheduleMembersRequestBody
import app.api.calendarItemRequest
import app.api.isSuccessful
import app.api.membersRequest
import app.api.recurrenceScheduleRequest
import app.api.scheduleMembersRequest
import app.calendar.CalendarItem
import app.calendar.CalendarItemMembership
import app.calendar.DateTimeEvent
import app.calendar.copy
import app.calendar.endMillis
import app.calendar.getMemberId
import app.calendar.startMillis
import app.calendar.isDateOnly
import app.calendar.toCalendarMembers
import app.calendaritem.form.CalendarItemDraft
import app.calendaritem.form.CalendarItemFormFragment
import app.calendaritem.form.FeatureFlags
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import com.garlelia.android.crew.calendar.EditCalendarItemMode
import com.garlelia.android.crew.calendar.EditRecurrenceType
import com.garlelia.android.crew.data.tracking.ClientEventCategory
import com.garlelia.android.crew.data.tracking.ClientEventName
import com.garlelia.android.crew.push.NotificationIconType
import com.garlelia.android.crew.ui.schedule.multiassign.MultiAssignActivity
import app.conversation2.mergeMembers
import app.databinding.FrameLayoutBinding
import calendar.CalendarDialogs
import api.fromResult
import io.crew.android.models.calendaritems.CalendarItemType
import io.crew.android.models.calendaritems.DateTimeEventType
import io.crew.android.models.calendaritems.RecurrenceSchedule
import io.crew.android.networking.error.ErrorCode
import java.util.Observable
import java.util.Observer
import javax.inject.Inject
import logging.LoggerProvider
import app.member.Member
import app.member.groupIds
import app.member.toSummaries
import app.member.userIds
import app.calendar.isActiveStatus
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import app.data.CalendarItemRepository
import app.rx.addTo
import app.rx3.RxUtils
import app.util3.DateTimeHelper
import app.util3.ExecutorFactory
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Acts as the form fragment's listener and as a java.util.Observer of the presenter, so all
 * presenter results arrive through update rather than callbacks.
 */
class EditCalendarItemActivity : EditCalendarItemActivityBase(), CalendarItemFormFragment.CalendarItemFormListener, Observer {

    /**
     * Filled by component.inject in onCreate. It is used only to build the recurrence-schedule
     * requests in buildScheduleChangeRequest.
     */
    @Inject
    lateinit var calendarItemRepository: CalendarItemRepository
    /**
     * Sends the list built in onFormSubmitted as a single batch call.
     */
    @Inject
    lateinit var batchWebService: BatchApi

    /**
     * Holds the batch subscription from submitChanges. It is disposed in onDestroy so the result
     * callback cannot show dialogs or finish after the activity is gone.
     */
    private val disposables = CompositeDisposable()

    /**
     * Assigned in onCreate before the bundle is checked, so it is set even when onCreate bails out
     * early.
     */
    private lateinit var container: EditCalendarItemContainer
    /**
     * Assigned only after the bundle passes every check in onCreate. onDestroy therefore tests
     * isInitialized before touching it.
     */
    private lateinit var model: EditCalendarItemPresenter

    /**
     * Only memberships whose status is active count; a null status or null memberships list
     * contributes nothing. The HashSet drops duplicate ids, and the result holds users only, with
     * empty group and invitable sets.
     */
    private fun memberIdsFromMemberships(calendarItem: CalendarItem): Collection<Member> {
        val memberships: List<CalendarItemMembership>? = calendarItem.memberships
        val memberUserIds = HashSet<String>()

        memberships?.forEach {
            if (it.status?.isActiveStatus == true) {
                // A membership that yields no member id is skipped rather than added as null.
                it.getMemberId()?.let(memberUserIds::add)
            }
        }


        return mergeMembers(
            memberUserIds,
            setOf(),
            setOf()
        )
    }

    /**
     * Unlike the memberships variant, there is no status filter here. Every schedule membership
     * must carry a user id, because the !! throws otherwise.
     */
    private fun memberIdsFromSchedule(recurrenceSchedule: RecurrenceSchedule): Collection<Member> {
        val members = HashSet<String>()
        val memberships = recurrenceSchedule.memberships
        memberships?.forEach { members.add(it.userId?.id!!) }

        return mergeMembers(
            members,
            HashSet(),
            HashSet()
        )
    }

    /**
     * Builds the feature flags and the draft for the loaded item, adds the form fragment under
     * FORM_TAG, then records a VIEW_EDIT event with the item type and id.
     */
    private fun bindForm(
        showWarning: Boolean, calendarItem: CalendarItem, recurrenceSchedule: RecurrenceSchedule?,
        timeZone: DateTimeZone?, clientEventTracker: EventTracker
    ) {

        // A null or empty name reaches the draft as an empty string.
        val name = if (TextUtils.isEmpty(calendarItem.name)) "" else calendarItem.name
        // When the presenter has no zone, the device default zone is used. Start and end are then
        // the item's millis viewed in that zone.
        val timeZone = timeZone ?: DateTimeZone.getDefault()
        val start = DateTime(calendarItem.startMillis, timeZone)
        val end = DateTime(calendarItem.endMillis, timeZone)
        val notes = calendarItem.notes

        // The schedule's members are shown only when editing ALL occurrences of a recurring item.
        // A single occurrence shows that item's active memberships, so its own changes to
        // attendance appear.
        var members = if (model.recurrenceType == EditRecurrenceType.ALL && recurrenceSchedule != null) {
            memberIdsFromSchedule(recurrenceSchedule)
        } else {
            memberIdsFromMemberships(calendarItem)
        }

        val type = calendarItem.type

        // All flags start from true and are switched off case by case. Repeat is off when there is
        // no schedule, or when only one occurrence is being edited.
        var flagsBuilder = FeatureFlags.Builder(true)
        if (recurrenceSchedule == null) {
            flagsBuilder = flagsBuilder.setRepeat(false)
        }

        if (model.recurrenceType === EditRecurrenceType.SINGLE) {
            flagsBuilder = flagsBuilder.setRepeat(false)
        }

        // The preamble becomes the form footnote and the action label becomes the members action
        // text. Types other than the three below leave both null and keep the flags untouched.
        var preamble: String? = null
        var actionLabel: String? = null
        when (type) {
            CalendarItemType.MEETING -> {
                actionLabel = this.getString(R.string.label_members_action_edit_meeting)
                flagsBuilder = flagsBuilder.setPaused(false)
            }
            CalendarItemType.MULTI_ASSIGNEE_SHIFT -> {
                actionLabel = this.getString(R.string.label_members_action_edit_shift)
                flagsBuilder = flagsBuilder.setPaused(false).setLocked(true)
                // showWarning comes from model.isRecurring in update, so a shift that is not
                // recurring also gets setSeekable(false).
                if (!showWarning) {
                    flagsBuilder = flagsBuilder.setSeekable(false)
                }
            }
            // Time off turns off five more flags and shows the schedule tip as the footnote. It
            // sets no members action label.
            CalendarItemType.TIME_OFF -> {
                preamble = this.getString(R.string.send_schedule_tip)
                flagsBuilder = flagsBuilder
                        .setEnabled(false)
                        .setDither(false)
                        .setShuffle(false)
                        .setSeekable(false)
                        .setFocused(false)
            }
            else -> {
            }
        }

        // The draft carries the original values. onFormSubmitted later compares the submitted
        // draft against the presenter's item, not against this draft.
        val draft = CalendarItemDraft.Builder(start, end)
            .setName(name)
            .setNotes(notes)
            .setRecurrence(recurrenceSchedule)
            .setLocation(calendarItem.jobId?.id)
            .setMembers(members)
            .setAllDay(calendarItem.isDateOnly)
            .setType(type)
            .setEditable(false)
            .build()

        val calendarItemId = model.calendarItemId
        val fragment = CalendarItemFormFragment(
            getOrganizationId(),
            flagsBuilder.build(),
            draft,
            footnote = preamble,
            membersActionText = actionLabel,
            calendarItemId = calendarItemId
        )

        // The FORM_TAG tag is what update and onActivityResult look up, and it is also what stops
        // a second bind.
        showFragment(fragment, FORM_TAG, container.contentView, false)

        val properties = HashMap<Any, Any>()
        // The tracking properties require a type; an item without one makes the !! throw here,
        // after the form is already shown.
        properties["type"] = type!!
        properties["calendar_item_id"] = calendarItemId
        clientEventTracker.trackEventWithParams(
            getSignedInUserId(),
            getOrganizationId(),
            ClientEventCategory.CALENDAR_ITEM,
            ClientEventName.VIEW_EDIT,
            properties
        )
    }

    /**
     * On no error it shows a success notification and finishes. Two error codes get their own
     * dialogs, and every other code gets a generic error notification.
     */
    private fun submitChanges(requests: MutableList<HttpRequest>) {
        // The batch has main, members and schedule requests, in the order onFormSubmitted adds
        // them. An error is produced when the batch call failed, or when the response list is
        // non-empty and at least one sub-response failed.
        RxUtils.subscribeSingle(batchWebService.sendBatch(requests)) { result ->
                val error = if (!result.isSuccessful || result.body()?.let {
                        // A successful call whose body is null or an empty list counts as success,
                        // because the let yields null or false and the comparison with true fails.
                        it.isNotEmpty() &&
                                !it.all { item -> item.isSuccessful() }
                    } == true) {
                    result.fromResult()
                } else {
                    null
                }

                if (error == null) {
                    showNotification(
                        R.string.success,
                        NotificationIconType.SUCCESS
                    )
                    // The early return keeps the error handling below from running after finish.
                    finishActivity()
                    return@subscribeSingle
                }

                // error is non-null here, because the null case returned above.
                when (error.getCode()) {
                    ErrorCode.CONFLICTING_TIME_OFF -> {
                        CalendarDialogs.createTimeOffConflictDialog(this).show()
                    }
                    ErrorCode.SHIFT_MAX_LENGTH -> {
                        CalendarDialogs.createMaxShiftLengthDialog(this).show()
                    }
                    else -> showNotification(
                        R.string.were_sorry_but_unknown_error_has_occurred,
                        NotificationIconType.ERROR
                    )
                }
            }
            .addTo(this.disposables)
    }

    companion object {
        /**
         * Shared key for adding and finding the form fragment.
         */
        private const val FORM_TAG = "tagForm"
    }

    /**
     * Returns null when every flag says unchanged. Otherwise it starts from an empty body and
     * copies in only the changed fields. The time flags only decide whether a request is built;
     * the body itself carries only name, notes and the start and end events.
     */
    private fun buildMeetingRequest(
        calendarItemId: String,
        name: String?,
        startEvent: DateTimeEvent?,
        endEvent: DateTimeEvent?,
        notes: String?,
        nameUnchanged: Boolean,
        startTimeUnchanged: Boolean,
        endTimeUnchanged: Boolean,
        notesUnchanged: Boolean,
        startEventUnchanged: Boolean,
        endEventUnchanged: Boolean,
    ) : HttpRequest? {

        if (nameUnchanged && startTimeUnchanged && endTimeUnchanged &&
            notesUnchanged && startEventUnchanged && endEventUnchanged
        ) {
            return null
        }

        var requestBody = MultiAssignShiftRequestBody()

        if (!nameUnchanged) {
            // Each copy keeps the fields set by earlier steps, so the body ends up holding only
            // what changed.
            requestBody = requestBody.copy(name = name)
        }

        if (!notesUnchanged) {
            requestBody = requestBody.copy(notes = notes)
        }

        if (!startEventUnchanged) {
            requestBody = requestBody.copy(dtStart = startEvent)
        }

        if (!endEventUnchanged) {
            requestBody = requestBody.copy(dtEnd = endEvent)
        }

        return requestBody.calendarItemRequest(calendarItemId)
    }

    /**
     * Same as the meeting builder, with two differences. A non-null location alone is enough to
     * build a request, and changed start or end events are always sent as a pair.
     */
    private fun buildShiftRequest(
        objectId: String,
        name: String?,
        startEvent: DateTimeEvent?,
        endEvent: DateTimeEvent?,
        notes: String?,
        location: String?,
        nameUnchanged: Boolean,
        startTimeUnchanged: Boolean,
        endTimeUnchanged: Boolean,
        notesUnchanged: Boolean,
        startEventUnchanged: Boolean,
        endEventUnchanged: Boolean,
    ) : HttpRequest? {

        // location is non-null only when onFormSubmitted found it differs from the original job
        // id, so null here means no location change.
        if (nameUnchanged && startTimeUnchanged && endTimeUnchanged &&
            notesUnchanged && startEventUnchanged && endEventUnchanged &&
            location == null
        ) {
            return null
        }

        var requestBody = MultiAssignShiftRequestBody()

        if (!nameUnchanged) {
            requestBody = requestBody.copy(name = name)
        }

        if (!notesUnchanged) {
            requestBody = requestBody.copy(notes = notes)
        }

        // If only the end event changed, dtStart is still sent with its current value alongside
        // dtEnd.
        if (!startEventUnchanged || !endEventUnchanged) {
            requestBody = requestBody.copy(
                dtStart = startEvent,
                dtEnd = endEvent
            )
        }

        if (location != null) {
            requestBody = requestBody.copy(jobId = location)
        }

        return requestBody.calendarItemRequest(objectId)
    }

    /**
     * Time off is sent as raw start and end millis rather than date-time events. The name is never
     * included.
     */
    private fun buildTimeOffRequest(
        objectId: String,
        startTime: Long,
        endTime: Long,
        notes: String?,
        startTimeUnchanged: Boolean,
        endTimeUnchanged: Boolean,
        notesUnchanged: Boolean,
    ) : HttpRequest? {

        if (startTimeUnchanged && endTimeUnchanged && notesUnchanged) {
            return null
        }

        var requestBody = MultiAssignShiftRequestBody()

        if (!startTimeUnchanged) {
            requestBody = requestBody.copy(start = startTime)
        }

        if (!endTimeUnchanged) {
            requestBody = requestBody.copy(end = endTime)
        }

        if (!notesUnchanged) {
            requestBody = requestBody.copy(notes = notes)
        }

        return requestBody.calendarItemRequest(objectId)
    }

    /**
     * Returns an update or create request for an existing schedule when editing ALL, nothing for
     * SINGLE, and a new schedule attached to the item for UNSELECTED. The check throws
     * IllegalStateException when the old and new arguments are the same non-null object. update
     * hands the form the result of copy() instead of the presenter's own schedule for this reason.
     */
    private fun buildScheduleChangeRequest(
        type: EditRecurrenceType,
        calendarItemId: String,
        recurrenceSchedule: RecurrenceSchedule?,
        newRecurrenceSchedule: RecurrenceSchedule?,
        name: String?,
        notes: String?,
        zoneId: String,
        nameUnchanged: Boolean,
        notesUnchanged: Boolean,
        startTime: Long,
        endTime: Long,
        eventType: DateTimeEventType,
        durationInDays: Int,
    ): HttpRequest? {

        // safety checks
        check(!(recurrenceSchedule != null && recurrenceSchedule === newRecurrenceSchedule)) { "Comparing the same instances of Recurrence Schedule objects" }

        // Nulls are mapped to -1 on both sides, so null equals null. For example, startHour null
        // against 5 compares -1 with 5 and counts as a change.
        val scheduleUnchanged = if (recurrenceSchedule != null && newRecurrenceSchedule != null) {
            val hasSameStartDate = (recurrenceSchedule.startDate
                ?: -1L) == (newRecurrenceSchedule.startDate ?: -1L)
            val hasSameStartDateHour = (recurrenceSchedule.startHour
                ?: -1) == (newRecurrenceSchedule.startHour ?: -1)
            val hasSameStartDateMinute = (recurrenceSchedule.startMinute
                ?: -1L) == (newRecurrenceSchedule.startMinute ?: -1L)
            val hasSameWeekInterval = (recurrenceSchedule.weekInterval
                ?: -1) == (newRecurrenceSchedule.weekInterval ?: -1)
            val hasSameInterval = (recurrenceSchedule.interval
                ?: -1L) == (newRecurrenceSchedule.interval ?: -1L)
            val hasSameDuration = (recurrenceSchedule.duration
                ?: -1L) == (newRecurrenceSchedule.duration ?: -1L)

            // Frequency is compared by identity, which for enum constants amounts to equality.
            val hasSameEnums = recurrenceSchedule.frequency === newRecurrenceSchedule.frequency

            // sets and lists are compared for the same content regardless of order
            val hasSameDaysOfWeek: Boolean =
                (recurrenceSchedule.daysOfWeek
                    ?: emptySet()).containsAll(newRecurrenceSchedule.daysOfWeek ?: emptySet()) &&
                        (newRecurrenceSchedule.daysOfWeek
                            ?: emptySet()).containsAll(recurrenceSchedule.daysOfWeek ?: emptySet())

            val hasSameDaysOfMonth: Boolean =
                (recurrenceSchedule.daysOfMonth
                    ?: emptySet()).containsAll(newRecurrenceSchedule.daysOfMonth ?: emptySet()) &&
                        (newRecurrenceSchedule.daysOfMonth
                            ?: emptySet()).containsAll(recurrenceSchedule.daysOfMonth ?: emptySet())

            // Because containsAll is checked both ways, duplicates are ignored. For example, [1,
            // 1, 2] and [1, 2, 2] count as the same.
            val hasSameRelativeDaysOfMonth: Boolean =
                (recurrenceSchedule.relativeDaysOfMonth
                    ?: emptyList()).containsAll(newRecurrenceSchedule.relativeDaysOfMonth ?: emptyList()) &&
                        (newRecurrenceSchedule.relativeDaysOfMonth
                            ?: emptyList()).containsAll(recurrenceSchedule.relativeDaysOfMonth ?: emptyList())

            // The old schedule's dateType is compared with the eventType submitted by the form,
            // not with the new schedule's dateType.
            val dateType = recurrenceSchedule.dateType
            val areEventDatesSame = dateType === eventType

            (hasSameStartDate && hasSameStartDateHour && hasSameStartDateMinute &&
                    hasSameWeekInterval && hasSameInterval && hasSameDuration && hasSameEnums &&
                    hasSameDaysOfWeek && hasSameDaysOfMonth && hasSameRelativeDaysOfMonth &&
                    areEventDatesSame)
        } else {
            // When either schedule is missing, the schedule counts as unchanged only if both are
            // missing. Adding or removing a schedule therefore counts as a change.
            recurrenceSchedule == null && newRecurrenceSchedule == null
        }

        return when (type) {
            EditRecurrenceType.ALL -> {
                // A schedule change takes priority. If only the name or notes changed, a create
                // request is posted to the existing schedule id instead, which requires
                // recurrenceSchedule to be non-null or the !! throws.
                if (!scheduleUnchanged && recurrenceSchedule != null && newRecurrenceSchedule != null) {
                    calendarItemRepository.buildScheduleUpdateRequest(
                            recurrenceSchedule.id,  // scheduleId
                            newRecurrenceSchedule,  //schedule
                            name,  //name
                            notes,  //notes
                            zoneId,  //zoneId
                            startTime,  //startTime
                            endTime,  //endTime
                            eventType,  //eventType
                            durationInDays
                        ).recurrenceScheduleRequest(recurrenceSchedule.id)
                } else if (!nameUnchanged || !notesUnchanged) {
                    val createRequest = calendarItemRepository.buildCreateRequest(name, notes, startTime)
                    createRequest.recurrenceScheduleRequest(recurrenceSchedule!!.id)
                } else {
                    null
                }
            }
            EditRecurrenceType.SINGLE -> {
                null
            }
            // With no recurrence choice, a new schedule from the form is created for the item,
            // addressed by calendarItemId.
            EditRecurrenceType.UNSELECTED -> {
                if (newRecurrenceSchedule != null) {
                    calendarItemRepository!!.buildScheduleRequest(calendarItemId, newRecurrenceSchedule)
                        .recurrenceScheduleRequest(calendarItemId)
                } else {
                    null
                }
            }
        }
    }

    /**
     * No request is built when the member collections are equal. For ALL, the schedule's members
     * are replaced from startTime onward, and nothing is sent if there is no schedule id. For one
     * item or no recurrence choice, the item's own members are replaced.
     */
    private fun buildMembersRequest(
        type: EditRecurrenceType,
        calendarItemId: String,
        recurrenceScheduleId: String?,
        originalMembers: Collection<Member>,
        newMembers: Collection<Member>,
        startTime: Long,
        eventType: DateTimeEventType?
    ): HttpRequest? {
        // Equality is collection ==, so it depends on both sides being the same kind of collection
        // built by mergeMembers.
        return if (newMembers == originalMembers) {
            null
        } else when (type) {
            EditRecurrenceType.ALL -> {
                if (recurrenceScheduleId != null) {
                    return UpdateRecurrenceScheduleMembersRequestBody(
                            members = newMembers.toCalendarMembers(),
                            applyAfterDate = startTime,
                            dateType = eventType
                        ).scheduleMembersRequest(recurrenceScheduleId)
                }
                null
            }
            EditRecurrenceType.SINGLE,
            EditRecurrenceType.UNSELECTED-> {
                return MembersBody(newMembers.toCalendarMembers()).membersRequest(calendarItemId)
            }
            else -> {
                null
            }
        }
    }

    /**
     * Only shifts and meetings can open the member picker. Time off logs an error and returns
     * without starting anything. The picker receives the current users, groups and summaries, plus
     * the times in millis.
     */
    override fun onTimesAndMembersSelected(
        members: Collection<Member>,
        startTime: DateTime,
        endTime: DateTime
    ) {
        val calendarItemType = when (model.mode) {
            EditCalendarItemMode.SHIFT -> CalendarItemType.MULTI_ASSIGNEE_SHIFT
            EditCalendarItemMode.MEETING -> CalendarItemType.MEETING
            else -> null
        }
        if (calendarItemType == null) {
            LoggerProvider.LOGGER.get().error(throwable = IllegalStateException("Trying to edit members on non-meeting/shift"))
            return
        }

        // request code 1: member selection
        startActivityWithBundleForResult(
            MultiAssignActivity::class.java, MultiAssignActivity.buildArguments(
                members.userIds(), members.groupIds(),
                members.toSummaries(), startTime.millis, endTime.millis, calendarItemType
            ), 1
        )
    }

    /**
     * Only request code 1 with RESULT_OK and extras is handled here. Everything else, including a
     * result that arrives when no form is present, is passed to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        var handled = false
        if (requestCode == 1) {
            val parcel = data?.extras
            if (resultCode == RESULT_OK && parcel != null) {
                val result = MultiAssignActivity.parseMembers(parcel)
                // The parsed result must provide all three id lists, or the !! throws.
                val addedUsers = result.getUserIds()!!.toSet()

                val addableGroups = result.getAddressableGroupIds()!!.toSet()

                val newInvitableUsers = result.getNewInvitableUsers()!!.toSet()

                val members = mergeMembers(
                    addedUsers,
                    addableGroups,
                    newInvitableUsers
                )

                if (hasFragmentWithTag(FORM_TAG)) {
                    val formFragment = supportFragmentManager.findFragmentByTag(FORM_TAG) as CalendarItemFormFragment?
                    when (model.mode) {
                        EditCalendarItemMode.MEETING,
                        EditCalendarItemMode.SHIFT -> {
                            formFragment!!.setMembers(members)
                        }
                        else -> {
                        }
                    }
                    // The result counts as handled whenever the form exists, even in time-off mode
                    // where members are not applied.
                    handled = true
                }
            }
        }
        if (!handled) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Injection runs first because the fields are used later in this method. A missing bundle, an
     * empty item id or an empty organization id is reported and ends setup. Missing extras keys,
     * and names that are not enum constants, throw instead.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Application.getInstance().component.inject(this)

        val binding = DataBindingUtil.setContentView<FrameLayoutBinding>(this, R.layout.basic_layout)
        container = EditCalendarItemContainer(binding)

        val bundle = intent.extras
        if (bundle == null) {
            reportInvalidBundle()
            return
        }

        val modeName = requireNotNull(
            bundle.getString("mode")
        ) { "Missing mode name" }

        val recurrenceName = requireNotNull(
            bundle.getString("recurrence")
        ) { "Missing recurrence name" }

        val calendarItemId = requireNotNull(
            bundle.getString("calendarItemId")
        ) { "Missing calendar item id" }

        val mode = EditCalendarItemMode.valueOf(modeName)
        val recurrenceType = EditRecurrenceType.valueOf(recurrenceName)

        if (TextUtils.isEmpty(calendarItemId) || TextUtils.isEmpty(getOrganizationId())) {
            reportInvalidBundle()
            return
        }

        val clientEventTracker = ClientEventTracker.Holder.getInstance()
        // The named executor is owned by the presenter, and onDestroy shuts it down through
        // shutdownExecutor.
        val executor = ExecutorFactory.createNamedExecutor("edit-calendar-item-model")
        model = EditCalendarItemPresenter(
            mode, recurrenceType, clientEventTracker, getSignedInUserId(),
            getOrganizationId(), calendarItemId, executor
        )
        // The observer is registered before loadAsync so the first load notification reaches
        // update.
        model.addObserver(this)
        val title = when (mode) {
            EditCalendarItemMode.SHIFT -> R.string.title_update_shift
            EditCalendarItemMode.MEETING -> R.string.title_update_meeting
            // Time off uses the create-time-off title even though this screen edits an item.
            EditCalendarItemMode.TIME_OFF -> R.string.title_create_time_off
        }
        setTitleRes(title)

        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        model.loadAsync()
    }

    /**
     * The subscription is disposed first, so a late batch result cannot act on a destroyed
     * activity.
     */
    override fun onDestroy() {
        disposables.dispose()
        if (::model.isInitialized) {
            model.shutdownExecutor()
        }
        super.onDestroy()
    }

    /**
     * Compares the submitted draft with the presenter's original item, then builds the main,
     * members and schedule requests in that order. Each one is added only if it is non-null, and
     * the list is sent even if it is empty.
     */
    override fun onFormSubmitted(data: CalendarItemDraft) {
        val requests: MutableList<HttpRequest> = ArrayList()
        val originalCalendarItem = model.getCalendarItem()
        if (originalCalendarItem == null) {
            LoggerProvider.LOGGER.get().error(throwable = IllegalStateException("Original calendar item not found"))
            return
        }
        val recurrenceType = model.recurrenceType
        val mode = model.mode
        val recurrenceSchedule = model.getRecurrenceSchedule()
        val recurrenceScheduleId = recurrenceSchedule?.id
        val calendarItemId = model.calendarItemId
        val newName = data.name
        val newRecurrenceSchedule = data.recurrence
        val newMembers = data.members
        val newStartEvent = data.startEvent
        val newEndEvent = data.endEvent
        val newNotes = data.notes

        // Original members come from the schedule whenever the presenter has one, regardless of
        // recurrenceType. Otherwise they come from the item's active memberships.
        val originalMemberIds: Collection<Member> = recurrenceSchedule?.let { memberIdsFromSchedule(it) }
            ?: memberIdsFromMemberships(originalCalendarItem)

        val start = data.start
        val end = data.end
        val zoneId = start.zone.id
        val startTime = start.millis
        // allDayStartTime is midnight of the start day in the draft's zone, and allDayEndTime is
        // one second before it. For example, a day starting at 86,400,000 ms gives 86,399,000 ms.
        // The members and schedule requests get these values, not the exact times.
        val allDayStartTime = start.withTimeAtStartOfDay().millis
        val endTime = end.millis
        val allDayEndTime = allDayStartTime - 1000

        val nameNotChanged = TextUtils.equals(newName, originalCalendarItem.name)
        val startTimeNotChanged = startTime == originalCalendarItem.startMillis
        val endTimeNotChanged = endTime == originalCalendarItem.endMillis


        // A null note and an empty note count as equal. Otherwise the comparison is null-safe
        // equality.
        val notesNotChanged = (TextUtils.isEmpty(originalCalendarItem.notes) && TextUtils.isEmpty(newNotes)
                || TextUtils.equals(newNotes, originalCalendarItem.notes))

        // Events match when both type and value match, so two missing events are equal.
        val startEventNotChanged = newStartEvent?.type == originalCalendarItem.dateTimeEventStart?.type &&
                TextUtils.equals(newStartEvent?.value, originalCalendarItem.dateTimeEventStart?.value)
        val endEventNotChanged = newEndEvent?.type == originalCalendarItem.dateTimeEventEnd?.type &&
                TextUtils.equals(newEndEvent?.value, originalCalendarItem.dateTimeEventEnd?.value)
        // An unchanged job id gives null. A location cleared to null also gives null, so the shift
        // builder treats it as no location change.
        val location =
            if (data.location != originalCalendarItem.jobId?.id) data.location else null

        val mainRequest: HttpRequest? = when (mode) {
            EditCalendarItemMode.SHIFT -> {
                buildShiftRequest(
                    calendarItemId, newName,
                    newStartEvent, newEndEvent,
                    newNotes, location,
                    nameNotChanged,
                    startTimeNotChanged,
                    endTimeNotChanged,
                    notesNotChanged,
                    startEventNotChanged,
                    endEventNotChanged,
                )
            }

            EditCalendarItemMode.MEETING -> {
                buildMeetingRequest(
                    calendarItemId, newName,
                    newStartEvent, newEndEvent,
                    newNotes,
                    nameNotChanged,
                    startTimeNotChanged,
                    endTimeNotChanged,
                    notesNotChanged,
                    startEventNotChanged,
                    endEventNotChanged,
                )
            }

            EditCalendarItemMode.TIME_OFF -> {
                buildTimeOffRequest(
                    objectId = calendarItemId,
                    startTime = startTime,
                    endTime = endTime,
                    notes = newNotes,
                    startTimeUnchanged = startTimeNotChanged,
                    endTimeUnchanged = endTimeNotChanged,
                    notesUnchanged = notesNotChanged
                )
            }
        }
        // When editing ALL, the item's own request is dropped and the schedule request carries the
        // changes instead.
        if (mainRequest != null && recurrenceType != EditRecurrenceType.ALL) {
            requests.add(mainRequest)
        }

        val membersRequest = buildMembersRequest(
            type = recurrenceType,
            calendarItemId = calendarItemId,
            recurrenceScheduleId = recurrenceScheduleId,
            originalMembers = originalMemberIds,
            newMembers = newMembers,
            startTime = allDayEndTime,
            eventType = data.eventType
        )
        if (membersRequest != null) {
            requests.add(membersRequest)
        }

        val scheduleRequest = buildScheduleChangeRequest(
            type = recurrenceType,
            calendarItemId = calendarItemId,
            recurrenceSchedule = recurrenceSchedule,
            newRecurrenceSchedule = newRecurrenceSchedule,
            name = newName,
            notes = newNotes,
            zoneId = zoneId,
            nameUnchanged = nameNotChanged,
            notesUnchanged = notesNotChanged,
            startTime = allDayEndTime,
            endTime = allDayStartTime,
            eventType = data.eventType,
            durationInDays = DateTimeHelper.durationInDays(startTime, endTime)
        )
        if (scheduleRequest != null) {
            requests.add(scheduleRequest)
        }

        submitChanges(requests)
    }

    /**
     * Reads all presenter state before the null check. It binds only when no form exists yet, so
     * later notifications do not replace the form or discard the user's edits.
     */
    override fun update(observable: Observable?, o: Any?) {
        val showWarning = model!!.isRecurring
        val calendarItem = model!!.getCalendarItem()
        val scheduleSrc = model!!.getRecurrenceSchedule()
        // The form gets the copy, so the presenter's schedule and the draft's recurrence are not
        // the same object when the submit-time check runs.
        val scheduleCopy = if (scheduleSrc != null) scheduleSrc.copy() else null
        val timeZone = model!!.getTimeZone()
        val clientEventTracker = model!!.clientEventTracker
        if (calendarItem == null) {
            LoggerProvider.LOGGER.get().error(throwable = IllegalStateException("Should not show form before loading calendar item"))
            return
        }
        if (!hasFragmentWithTag(FORM_TAG)) {
            bindForm(showWarning, calendarItem, scheduleCopy, timeZone, clientEventTracker)
        }
    }

    /**
     * The Up button behaves exactly like Back, and true marks the event as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }
}
