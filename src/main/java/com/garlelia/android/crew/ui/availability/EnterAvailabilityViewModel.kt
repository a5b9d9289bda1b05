/*
 * Backs an availability entry screen for one user in one organization. The constructor loads a
 * composite snapshot and converts it into an EnterAvailabilityModel. Every later change replaces
 * `model` through its with/stage methods. Each editing section begins with a start, load or enable
 * call that copies part of `model` into a private buffer field and pushes it to that section's
 * MutableLiveData. Setters then change the buffer, and apply or commit calls write it back into
 * `model`. Settings checks read the current scope's organization from organizationsCache on every
 * call. buildAvailabilityRequest turns `model` into an Availability and sends it through the
 * repository.
 */
package com.garlelia.android.crew.ui.availability

import android.content.Context
import androidx.annotation.RequiresApi
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import api.ApiResult
import availability.Availability
import availability.AvailabilityRange
import availability.AvailabilitySnapshot
import availability.AvailabilityTime
import app.listdiff.ObservableStore
import com.garlelia.android.crew.R
import app.crew.model.EntityReference
import app.config2.AppConfig2
import io.crew.android.models.availability.AvailabilityApproval
import io.crew.android.models.availability.ExpirationState
import io.crew.android.models.crew.DayOfWeek
import io.crew.android.models.entity.EntityType
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function3
import app.rx3.toLiveData
import app.org.Organization
import app.lifecycle.rx.toObservable
import app.data.AvailabilityRepository
import app.model.User
import app.model.nameOrEmpty
import java.util.Date

/**
 * `hourly` chooses the admin limit fields over the regular ones in every settings check. `editing`
 * decides whether the constructor's start time is submitted. `locked` is only handed to the
 * snapshot conversion.
 */
class EnterAvailabilityViewModel(
  private val savedStateHandle: SavedStateHandle,
  val userId: String,
  val orgId: String,
  val orgName: String?,
  private val editing: Boolean,
  startTime: Long,
  private val hourly: Boolean,
  private val locked: Boolean,
  private val organizationsCache: ObservableStore<Organization>,
  private val userCache: ObservableStore<User>,
  private val availabilityRepository: AvailabilityRepository,
  enterAvailabilityModelHelper: CompositeAvailabilityLoader,
  private val context: Context
) :
  ViewModel() {

  private val availabilityModel: AvailabilitySnapshot
  var model: EnterAvailabilityModel
    private set

  init {
    // The init block has to run before the `startTime` property below, because that initializer
    // reads model.startDate and Kotlin runs initializers in declaration order.
    availabilityModel = enterAvailabilityModelHelper.loadCompositeAvailability(userId, orgId)
    model = availabilityModel.fromAvailabilitySnapshot(userId, orgId, editing, locked)
  }

  // 0 is an absent end date (createArgs): a future record edited from a Review keeps its own start.
  val startTime = if (startTime != 0L) startTime else model.startDate ?: 0L

  /**
   * These are edit buffers, null until their start or load call runs. Each publish method returns
   * early while its buffer is null, so nothing is emitted before then.
   */
  private var hoursRange: MinMaxRange? = null
  private var weeklyHours: HoursRange? = null
  var expiration: ExpirationSelection? = null
    private set
  var approvalState: AvailabilityData? = null
    private set
  private var noteData: AvailabilityLabel? = null
  private var daysOfWeekInfo: DayEntries? = null
  private var selectedDay: AvailabilityDay? = null

  private val noteDataLive = MutableLiveData<AvailabilityLabel>()
  private val daysOfWeekDataLive = MutableLiveData<List<DayAndNotesViewItem.DayAvailability>>()
  val slotsData = MutableLiveData<List<SortableAvailabilityEntry>>()
  val hoursRangeData = MutableLiveData<MinMaxHours>()
  val weeklyHoursData = MutableLiveData<MinMaxShift>()
  val expirationData = MutableLiveData<EndOfAvailability>()

  /**
   * Returns the organization's enabled flag, with one exception: it returns false when neither
   * per-shift limit is configured and notes are off. For example, enabled with min null and max 8
   * gives true, while enabled with both limits null and notes off gives false.
   */
  fun isHourlyEntryAllowed(): Boolean {
    val orgSettings =
      organizationsCache.get(AppConfig2.getInstance().scopeTracker.getOrganizationId())?.settings
    val baseEntryEnabled = orgSettings?.availability?.enabled ?: false
    val minHours: Float?
    val maxHours: Float?
    if (hourly) {
      minHours = orgSettings?.availability?.adminMinHoursPerShift
      maxHours = orgSettings?.availability?.adminMaxHoursPerShift
    } else {
      minHours = orgSettings?.availability?.minHoursPerShift
      maxHours = orgSettings?.availability?.maxHoursPerShift
    }
    if (minHours == null && maxHours == null) {
      val notesEnabled = orgSettings?.availability?.isNotesEnabled ?: false
      if (!notesEnabled) {
        return false
      }
    }
    return baseEntryEnabled
  }

  /**
   * This mirrors isHourlyEntryAllowed but reads the weekly limits. When both weekly limits are
   * unset, it falls back to the admin-approval flag instead of the notes flag.
   */
  fun isDailyEntryAllowed(): Boolean {
    val orgSettings =
      organizationsCache.get(AppConfig2.getInstance().scopeTracker.getOrganizationId())?.settings
    val baseEntryEnabled = orgSettings?.availability?.enabled ?: false
    val minHours: Float?
    val maxHours: Float?
    if (hourly) {
      minHours = orgSettings?.availability?.adminMinHoursPerWeek
      maxHours = orgSettings?.availability?.adminMaxHoursPerWeek
    } else {
      minHours = orgSettings?.availability?.minHoursPerWeek
      maxHours = orgSettings?.availability?.maxHoursPerWeek
    }
    if (minHours == null && maxHours == null) {
      val approvalRequired = orgSettings?.availability?.isRequireAdminApproval ?: false
      if (!approvalRequired) {
        return false
      }
    }
    return baseEntryEnabled
  }

  private fun publishDaysOfWeek() {
    val info = daysOfWeekInfo ?: return
    daysOfWeekDataLive.value = info.entries
  }

  private fun publishExpiration() {
    val exp = expiration ?: return
    expirationData.value = EndOfAvailability(exp.expirationState, exp.expirationTime)
  }

  /**
   * Each entry is wrapped with a flag that is true when no week is passed, when the model has no
   * all-day value for that week, or when that value is false. It is false only when the model's
   * all-day value for the given day is true. Calls without a week therefore mark every entry true.
   */
  private fun publishSlots(week: DayOfWeek? = null) {
    val entries = selectedDay ?: return

    val daysAll = week?.let { model.allDayAvailability[it] }

    slotsData.value = entries.getEntries().map {
      val allDay = daysAll == null || daysAll.not()

      SortableAvailabilityEntry(it, allDay)
    }
  }

  private fun publishHoursRange() {
    val range = hoursRange ?: return
    hoursRangeData.value = MinMaxHours(range.start, range.end)
  }

  private fun publishWeeklyHours() {
    val range = weeklyHours ?: return
    weeklyHoursData.value = MinMaxShift(range.start, range.end)
  }

  private fun publishNote() {
    val note = noteData ?: return
    noteDataLive.value = AvailabilityLabel(note.label)
  }

  fun getUserName(userId: String): String? {
    val user = userCache.get(userId) ?: return null
    return user.nameOrEmpty
  }

  /**
   * Builds the day buffer from `model`. A null entry stands for a blank row that updateSlot later
   * turns into a range.
   */
  fun enableDay(dayOfWeek: DayOfWeek) {
    val daysAll = model.allDayAvailability[dayOfWeek]
    selectedDay = model.toDayState(dayOfWeek, daysAll ?: false)

    // Start with one empty slot
    if (selectedDay!!.getEntries().isEmpty()) {
      selectedDay!!.getEntries().add(null)
    }

    publishSlots(dayOfWeek)
  }

  /**
   * Empties and deselects the day, publishes it, then stages it into `model`, so the stored day
   * ends up with no ranges and all-day set to false.
   */
  fun disableDay(dayOfWeek: DayOfWeek) {
    val daysAll = model.allDayAvailability[dayOfWeek] ?: false
    selectedDay = model.toDayState(dayOfWeek, daysAll)
    selectedDay!!.getEntries().clear()
    selectedDay!!.setSelected(false)

    // The model keeps its own all-day flag, so clear it there as well
    model.allDayAvailability[dayOfWeek] = false

    publishSlots(dayOfWeek)

    val openDays = model.toOpenDays()
    // The open-days list is indexed by DayOfWeek ordinal. Only this day's row is overwritten; the
    // other rows come from `model`.
    openDays.entries[dayOfWeek.ordinal] =
      DayAndNotesViewItem.DayAvailability(dayOfWeek, emptyList(), false)
    daysOfWeekInfo = openDays
    publishDaysOfWeek()

    model = model.stageHoursOfDay(selectedDay!!)
  }

  fun startExpirationEdit() {
    expiration = model.toExpirationSettings()
    publishExpiration()
  }

  fun startHoursRangeEdit() {
    hoursRange = model.toMinMaxHours()
    publishHoursRange()
  }

  fun startWeeklyHoursEdit() {
    weeklyHours = model.toMinMaxShift()
    publishWeeklyHours()
  }

  /**
   * Only fills the field; nothing is published for approval state.
   */
  fun loadApprovalState() {
    approvalState = model.toUpdateRequest()
  }

  /**
   * Refreshes the day rows before the note so the day-list stream has data to combine.
   */
  fun loadNote() {
    daysOfWeekInfo = model.toOpenDays()
    publishDaysOfWeek()

    noteData = model.toTimeOff()
    publishNote()
  }

  /**
   * Remove the availability slot at index
   */
  fun removeSlot(i: Int) {
    // Does nothing when no day is being edited. An index outside the list makes removeAt throw.
    // Slots are republished without a week.
    selectedDay?.getEntries()?.removeAt(i)
    publishSlots()
    publishDaysOfWeek()
  }

  fun setExpirationOption(option: ExpirationState) {
    // This is a no-op until startExpirationEdit has filled the buffer.
    expiration?.expirationState = option
    publishExpiration()
  }

  @RequiresApi(26)
  fun setSlotsForDay(dayOfWeek: DayOfWeek, selected: Boolean) {
    selectedDay?.setSelected(selected)

    // Rebuilds the rows from `model`, then overrides this day's row with the uncommitted entries
    // from the day buffer.
    val openDays = model.toOpenDays()
    openDays.entries[dayOfWeek.ordinal] =
      DayAndNotesViewItem.DayAvailability(dayOfWeek, selectedDay?.getEntries(), selected)
    daysOfWeekInfo = openDays
    publishDaysOfWeek()
  }

  /**
   * Update a slot start time. If the slot at [index] is still empty it's
   * replaced by a new one.
   */
  fun setSlotStart(index: Int, time: AvailabilityTime) {
    updateSlot(index, time, true)
  }

  /**
   * Update a slot end time. If the slot at [index] is still empty it's
   * replaced by a new one.
   */
  fun setSlotEnd(index: Int, time: AvailabilityTime) {
    updateSlot(index, time, false)
  }

  /**
   * The first branch handles the lone placeholder: [null] at index 0 becomes a single half-filled
   * range. Otherwise an existing range is changed in place. A null entry is removed and the new
   * range is appended at the end, so [r1, null, r2] at index 1 becomes [r1, r2, new].
   */
  private fun updateSlot(index: Int, time: AvailabilityTime, start: Boolean) {
    if (index == 0 && selectedDay?.getEntries()?.size == 1) {
      val entry = selectedDay?.getEntries()?.get(index)

      if (entry == null) {
        selectedDay?.getEntries()?.clear()
        val range = if (!start) {
          AvailabilityRange(null, time)
        } else {
          AvailabilityRange(time, null)
        }
        selectedDay?.getEntries()?.add(range)
        publishSlots()
        return
      }
    }

    // An empty slot is replaced by a new range holding the time
    selectedDay?.getEntries()?.get(index)?.let {
      if (start) {
        it.startTime = time
      } else {
        it.endTime = time
      }
    } ?: run {
      selectedDay?.getEntries()?.removeAt(index)
      val range = if (!start) {
        AvailabilityRange(null, time)
      } else {
        AvailabilityRange(time, null)
      }
      selectedDay?.getEntries()?.add(range)
    }

    publishSlots()
  }

  /**
   * Appends a blank row; updateSlot fills it once a time is chosen.
   */
  fun addSlot() {
    selectedDay?.getEntries()?.add(null)
    publishSlots()
  }

  /**
   * Writes the expiration buffer into `model`; nothing changes if the edit was never started.
   */
  fun applyExpiration() {
    expiration?.let {
      model = model.withEndOfAvailability(EndOfAvailability(it.expirationState, it.expirationTime))
    } ?: return
  }

  /**
   * Incomplete entries are removed through removeIncompleteEntries before the day is staged into
   * `model`.
   */
  fun commitSlots() {
    val day = selectedDay ?: return
    day.removeIncompleteEntries()
    model = model.stageHoursOfDay(day)
  }

  /**
   * These setters write straight into `model` and do not touch the buffers or their LiveData.
   */
  fun setHoursRange(minHours: Float?, maxHours: Float?) {
    model = model.withMinMaxHours(MinMaxRange(minHours, maxHours))
  }

  fun setWeeklyHours(min: Float?, max: Float?) {
    model = model.withMinMaxShift(HoursRange(min, max))
  }

  fun setNote(note: String?) {
    model = model.withNote(AvailabilityLabel(note).label)
  }

  fun areSlotsValid(): Boolean {
    // The loop walks sorted, so sorted[index - 1] is the slot just before item; entries with no
    // start time sort first. A slot without any time set yet counts as valid and is left out, so
    // it is never the slot just before another.
    val sorted = slotsData.value
      ?.filter { it.getEntry()?.startTime != null || it.getEntry()?.endTime != null }
      ?.sortedBy { it.getEntry()?.startTime?.toDateTime() }

    // Validation reads the last list published to slotsData, not the day buffer. For example,
    // 09:00–12:00 followed by 11:00–14:00 fails because 11:00 is before 12:00.
    sorted?.forEachIndexed { index, item ->
      val currStart = item.getEntry()?.startTime
      val currEnd = item.getEntry()?.endTime

      // A slot whose start and end share the same hour and minute is rejected, so 09:00–09:00
      // fails. A slot with only one side set has a null on the other side, so it is not caught
      // here.
      if (currStart?.hour == currEnd?.hour && currStart?.minute == currEnd?.minute) {
        return false
      }

      if (index > 0) {
        // The slot must not start before the previous one ends
        if (currStart?.isBefore(sorted?.get(index - 1)?.getEntry()?.endTime) == true) {
          return false
        }
      }
    }

    return true
  }

  /**
   * Always switches the state to DATE. A null date clears the time but leaves the state as DATE.
   */
  fun setExpirationDate(date: Date?) {
    expiration?.expirationState = ExpirationState.DATE
    expiration?.expirationTime = date?.time

    publishExpiration()
  }

  /**
   * Submission needs both the enabled flag and the future-availabilities flag; a missing
   * organization or missing settings gives false.
   */
  fun canSubmit(): Boolean {
    val orgSettings =
      organizationsCache.get(AppConfig2.getInstance().scopeTracker.getOrganizationId())?.settings
    val availabilityEnabled = orgSettings?.availability?.enabled ?: false
    val allowFutureAvails = orgSettings?.availability?.isAllowFutureAvailabilities ?: false
    return availabilityEnabled && allowFutureAvails
  }

  fun getHourLimitError(minHours: Float, maxHours: Float): String {
    return limitError(minHours, maxHours, true)
  }

  fun getWeeklyLimitError(minHours: Float, maxHours: Float): String {
    return limitError(minHours, maxHours, false)
  }

  /**
   * Selects one of four min/max setting pairs by `perShift` and `hourly`. Messages are appended
   * with no separator, and an empty string means the input passed. For example, with a server max
   * of 40, input 10–45 adds only the max message, and input 50–45 adds the max message plus the
   * min-above-max message. Limits are shown through toInt, so 7.5 appears as 7.
   */
  private fun limitError(
    minHours: Float,
    maxHours: Float,
    perShift: Boolean
  ): String {
    val orgSettings =
      organizationsCache.get(AppConfig2.getInstance().scopeTracker.getOrganizationId())?.settings
    // No configured limit means no lower bound
    val minLimit = -Float.MAX_VALUE
    val maxLimit = Float.MAX_VALUE
    val minLimitServer: Float?
    val maxLimitServer: Float?
    if (perShift) {
      if (hourly) {
        minLimitServer = orgSettings?.availability?.adminMinHoursPerShift
        maxLimitServer = orgSettings?.availability?.adminMaxHoursPerShift
      } else {
        minLimitServer = orgSettings?.availability?.minHoursPerShift
        maxLimitServer = orgSettings?.availability?.maxHoursPerShift
      }
    } else {
      if (hourly) {
        minLimitServer = orgSettings?.availability?.adminMinHoursPerWeek
        maxLimitServer = orgSettings?.availability?.adminMaxHoursPerWeek
      } else {
        minLimitServer = orgSettings?.availability?.minHoursPerWeek
        maxLimitServer = orgSettings?.availability?.maxHoursPerWeek
      }
    }
    // An unset server value falls back to ±Float.MAX_VALUE, which no finite input can cross.
    val minVal = minLimitServer ?: minLimit
    val maxVal = maxLimitServer ?: maxLimit
    var error = ""
    if (minHours < minVal) {
      error += context.resources.getString(
        R.string.min_hours_dont_exceed_limit,
        minVal.toInt()
      )
    }
    if (maxHours > maxVal) {
      error += context.resources.getString(
        R.string.max_hours_dont_exceed_limit,
        maxVal.toInt()
      )
    }

    if (minHours > maxHours) {
      error += context.resources.getString(R.string.min_hours_dont_exceed_max)
    }

    return error
  }

  /**
   * combineLatest emits only after both sources have emitted. Day rows appear when the structured
   * toggle is on or model.isStructured is anything but false, including null. The notes row
   * appears when notes are enabled or the model already holds non-empty notes.
   */
  private fun publishNoteLiveData(
    isNotesEnabledLiveData: LiveData<Boolean>,
    isStructuredEnabledLiveData: LiveData<Boolean>
  ): Observable<List<DayAndNotesViewItem>> {
    return Observable
      .combineLatest(
        isNotesEnabledLiveData.toObservable(),
        isStructuredEnabledLiveData.toObservable(),
        BiFunction<Boolean, Boolean, List<DayAndNotesViewItem>> { t1, t2 ->
          val isStructuredEnabled = t2
          val isNotesEnabled = t1

          val list = mutableListOf<DayAndNotesViewItem>()

          if (isStructuredEnabled || model.isStructured != false) {
            list.addAll(model.buildDayAvailabilityList())
          }
          if (isNotesEnabled || (model.notes?.length ?: 0) > 0) {
            list.add(DayAndNotesViewItem.Notes(model.notes))
          }

          list
        }
      )
  }

  fun getNotesListLiveData(
    isNotesEnabledLiveData: LiveData<Boolean>,
    isStructuredEnabledLiveData: LiveData<Boolean>
  ): LiveData<List<DayAndNotesViewItem>> {
    return publishNoteLiveData(isNotesEnabledLiveData, isStructuredEnabledLiveData)
      .toLiveData()
  }

  private fun publishDaysOfWeekListLiveData(
    isNotesEnabledLiveData: LiveData<Boolean>,
    isStructuredEnabledLiveData: LiveData<Boolean>
  ): Observable<List<DayAndNotesViewItem>> {
    // Nothing emits until daysOfWeekDataLive has a value, which requires loadNote, disableDay or
    // setSlotsForDay. The notes condition reduces to "structured off, or notes on".
    return Observable
      .combineLatest(
        daysOfWeekDataLive.toObservable(),
        isNotesEnabledLiveData.toObservable(),
        isStructuredEnabledLiveData.toObservable(),
        Function3<List<DayAndNotesViewItem.DayAvailability>, Boolean, Boolean, List<DayAndNotesViewItem>> { t1, t2, t3 ->
          val isStructuredEnabled = t3
          val isNotesEnabled = t2
          val daysOfWeekList = t1

          val list = mutableListOf<DayAndNotesViewItem>()

          if (isStructuredEnabled) {
            list.addAll(daysOfWeekList)
          }

          if (!isStructuredEnabled || (isStructuredEnabled && isNotesEnabled)) {
            list.add(DayAndNotesViewItem.Notes(model.notes))
          }

          list
        }
      )
  }

  fun getDaysOfWeekListLiveData(
    isNotesEnabledLiveData: LiveData<Boolean>,
    isStructuredEnabledLiveData: LiveData<Boolean>
  ): LiveData<List<DayAndNotesViewItem>> {
    return publishDaysOfWeekListLiveData(isNotesEnabledLiveData, isStructuredEnabledLiveData)
      .toLiveData()
  }

  /**
   * Timestamps are sent as 0. The start date is the constructor-derived startTime when editing,
   * otherwise model.startDate. The `!!` on the scope organization id throws if none is set.
   */
  fun buildAvailabilityRequest(): Single<ApiResult<Availability>> {
    // The "id" fallback can only reach createAvailability, because the update and replace paths
    // require model.id to be non-null.
    val id = model.id ?: "id"
    val availability = Availability(
      id,
      0L,
      0L,
      EntityReference(userId, EntityType.USER, 0L),
      EntityReference(
        AppConfig2.getInstance().scopeTracker.getOrganizationId()!!,
        EntityType.ORGANIZATION,
        0L
      ),
      model.availabilityRanges,
      model.allDayAvailability,
      model.minHoursPerWeek,
      model.maxHoursPerWeek,
      model.minHoursPerShift,
      model.maxHoursPerShift,
      if (editing) startTime else model.startDate,
      model.expirationDate,
      model.expirationState,
      model.approvalStatus,
      null,
      model.notes,
      model.isStructured
    )

    val orgSettings =
      organizationsCache.get(AppConfig2.getInstance().scopeTracker.getOrganizationId())?.settings
    val availabilityEnabled = orgSettings?.availability?.enabled ?: false

    // A new record is created when the model has no id or when its structured flag differs from
    // the organization's enabled flag. Otherwise an APPROVED record goes through
    // updateAvailability and any other status goes through replaceAvailability.
    val availWithSameType = model.id != null && model.isStructured == availabilityEnabled
    if (!availWithSameType) {
      return availabilityRepository.createAvailability(
        userId,
        AppConfig2.getInstance().scopeTracker.getOrganizationId()!!, availability
      )
    }
    return if (model.approvalStatus == AvailabilityApproval.APPROVED) {
      availabilityRepository.updateAvailability(model.id!!, availability)
    } else {
      availabilityRepository.replaceAvailability(model.id!!, availability)
    }
  }

  val isEditing: Boolean get() = editing

}
