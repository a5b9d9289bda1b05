/*
 * Hosts a recurrence editor whose list is filled from the view model's summaries and whose row
 * actions are forwarded to the view model, either directly or after a time picker or repeat
 * dialog. Arguments given to the fragment are wrapped under "bundle_args" by setArguments and
 * reach the view model through the SavedStateHandle its factory builds. Injection runs in
 * onAttach, so the lazily built view model must not be read before then. The adapter is created in
 * onCreate and attached to each new view in onCreateView. Done turns the staged recurrence into a
 * schedule and posts it to recurrenceResult, unless a weekly schedule has no days.
 */
package app.resources3

import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TimePicker
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.data.RecurrenceScheduleCache
import app.di4.RepositoryContainer
import app.base.TimePickHelper
import app.dialogs3.WaitDialogHelper
import app.lifecycle.rx.createVersioned
import app.recurrence.databinding.RecurrenceLayoutBinding
import app.resources4.showFragmentSnackbar
import app.util3.DateTimeHelper
import api.CrewError
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.common.pickitems.RepeatPickItem
import com.garlelia.android.crew.ui.common.pickitems.TimePickItem
import com.google.android.material.snackbar.Snackbar
import io.crew.android.models.calendaritems.RecurrenceSchedule
import io.crew.android.models.calendaritems.RecurrenceScheduleFrequency
import io.crew.android.models.crew.DayOfWeek
import io.crew.recurrence.CustomOptionDuration
import io.crew.recurrence.FrequencyOption
import io.crew.recurrence.RecurrenceViewModel
import org.joda.time.DateTimeZone
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class RecurrenceFragment : Fragment() {

  /**
   * Assigned in onCreateView; reading it before a view exists throws.
   */
  private lateinit var bindings: RecurrenceLayoutBinding
  /**
   * Created once in onCreate, so the same adapter is reattached to every recreated view.
   */
  private lateinit var adapter: RecurrenceAdapter

  /**
   * Shown or dismissed by onLoadingChanged, and dismissed again in onDestroyView so it does not
   * outlive the view.
   */
  private val loadingDialog = WaitDialogHelper()
  /**
   * Filled by inject in onAttach and passed to the view model as its second constructor argument.
   */
  @Inject
  lateinit var permissionFactory: RepositoryContainer

  @Inject
  lateinit var recurrenceScheduleRepository: RecurrenceScheduleCache

  /**
   * Built with the injected repositories and a SavedStateHandle that holds this fragment's
   * arguments, which is where the view model reads "bundle_args". First read after onAttach.
   */
  private val viewModel by viewModels<RecurrenceViewModel> {
    // The fragment's current arguments become the handle's defaults, so the handle holds the
    // "bundle_args" wrapper built by setArguments.
    object : AbstractSavedStateViewModelFactory(this@RecurrenceFragment, arguments) {
      /**
       * A RecurrenceViewModel is built whatever modelClass asks for; cast throws
       * ClassCastException if the two do not match.
       */
      override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
        modelClass.cast(
            RecurrenceViewModel(handle, permissionFactory, recurrenceScheduleRepository, requireActivity().application)
        )!!
    }
  }
  /**
   * Receives the chosen schedule from onDoneClicked, or null when nothing is staged.
   */
  val recurrenceResult: MediatorLiveData<RecurrenceSchedule> = createVersioned()

  /**
   * Built only when onCreate first reads it for the adapter; the callbacks read viewModel only
   * when they fire.
   */
  private val listenerLazy = lazy {
    object : RecurrenceListener {
      override fun onStartTimeChanged(startTime: TimePickItem, timeZone: DateTimeZone) {
        showStartTimePicker(timeZone, startTime)
      }

      override fun onFrequencyOptionSelected(frequency: FrequencyOption) {
        viewModel.selectFrequency(frequency)
      }

      override fun onDayOfMonthSelected(duration: Int) {
        viewModel.toggleMonthDay(duration)
      }

      override fun onEndTimeChanged(endTime: TimePickItem, timeZone: DateTimeZone) {
        showEndTimePicker(timeZone, endTime)
      }

      override fun onDaysOfWeekChanged(value: Array<DayOfWeek>) {
        viewModel.setDaysOfWeek(value)
      }

      override fun onRepeatClicked() {
        showRepeatDialog()
      }

      override fun onIncludeWeekendsClicked() {
        viewModel.toggleRepeatsOption()
      }

      override fun onFrequencyHeaderClicked() {
        viewModel.toggleFrequencyOptionVisible()
      }

      override fun onDayOfWeekSelected(dayOfTheWeek: DayOfWeek) {
        viewModel.toggleDayOfWeek(dayOfTheWeek)
      }

      override fun onSelectMultipleDaysClicked() {
        viewModel.toggleMultiSelect()
      }

      override fun onCustomOptionDurationChanged(num: Int, unit: CustomOptionDuration) {
        viewModel.updateCustomDuration(num, unit)
      }
    }
  }
  private val listener by listenerLazy

  private fun onDoneClicked(v: View) {
    val stagedSchedule = viewModel.stagedRecurrenceRelay.value?.let(::toSchedule)
    // A null daysOfWeek does not block here, because null.isEmpty() == true is false. Only a
    // weekly schedule with an empty array shows the snackbar and returns.
    if (stagedSchedule?.frequency == RecurrenceScheduleFrequency.WEEKLY &&
        stagedSchedule.daysOfWeek?.isEmpty() == true
    ) {
      val snackbar = Snackbar.make(bindings.root, StringResources.must_choose_a_day,
          Snackbar.LENGTH_SHORT)
      snackbar.show()
      return
    }
    // The staged value is converted again rather than reused. postValue delivers it to observers
    // later on the main thread.
    val schedule = viewModel.stagedRecurrenceRelay.value?.let(::toSchedule)
    recurrenceResult.postValue(schedule)
  }

  companion object {
    private const val resultKey = "Recurrence_result"

    fun getResultKey() = resultKey

    /**
     * The four keys end up nested under "bundle_args" once the bundle passes through setArguments.
     */
    fun createArguments(
      schedule: RecurrenceSchedule?,
      organizationId: String?,
      showTimeRange: Boolean,
      allowMonthlyMultiSelect: Boolean
    ): Bundle {
      return Bundle().apply {
        putSerializable("initialRecurrence", schedule)
        putString("organizationId", organizationId)
        putBoolean("showTimeRange", showTimeRange)
        putBoolean("showMonthlyMultiSelectOption", allowMonthlyMultiSelect)
      }
    }
  }

  private fun onRepeatIntervalPicked(
    dialog: DialogInterface,
    index: Int
  ) {
    // The tapped item's position indexes repeatTimes directly, so repeat_time_intervals and
    // repeatTimes must have the same order and length.
    val millis = RepeatPickItem.repeatTimes[index]
    viewModel.setUntilDate(millis)
  }

  private fun onLoadingChanged(loading: Boolean) {
    if (loading) {
      // requireActivity throws if the fragment is detached when loading starts.
      loadingDialog.show(requireActivity())
    } else {
      loadingDialog.dismiss()
    }
  }

  private fun onMessageConsumed(msg: CrewError?) {
    // Null errors are ignored, so observers may emit null without showing a snackbar.
    if (msg == null) return
    showFragmentSnackbar(msg.getMessage())
  }

  /**
   * The time, in seconds after midnight, is computed from hour and minute via DateTimeHelper, and
   * the raw hour and minute are
   * passed on alongside it.
   */
  private class TimePickerCallback(
    private val onSet: ((Long, Int, Int) -> Unit)
  ) : TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(
      view: TimePicker,
      hourOfDay: Int,
      minute: Int
    ) {
      // toSeconds truncates: a millisecond value of 34,200,500 becomes 34,200.
      val time = TimeUnit.MILLISECONDS.toSeconds(DateTimeHelper.toTimeOfDay(hourOfDay, minute))
      onSet(time, hourOfDay, minute)
    }
  }

  fun showStartTimePicker(
    timeZone: DateTimeZone,
    startTime: TimePickItem
  ) {
    // The picked start time is sent to setStartDateTime along with the raw hour and minute.
    val pickCallback = TimePickerCallback { time, hourOfDay, minute ->
      viewModel.setStartDateTime(time, hourOfDay, minute)
    }
    TimePickHelper.showTimePicker(
        startTime,
        pickCallback,
        childFragmentManager,
        timeZone
    )
  }

  fun showRepeatDialog() {
    // The dialog is themed separately from the app theme used to inflate the layout.
    val ctx =
      ContextThemeWrapper(requireContext(), R.style.DialogTheme)
    val builder = AlertDialog.Builder(ctx)
        .setTitle(StringResources.repeat)
    val items = resources.getStringArray(R.array.repeat_time_intervals)
    // The click handler receives the dialog and the index of the tapped item.
    builder.setItems(items, ::onRepeatIntervalPicked)
        .show()
  }

  fun showEndTimePicker(
    timeZone: DateTimeZone,
    endTime: TimePickItem
  ) {
    // The picked end time is stored through setIntervalDuration, not as a separate end date.
    val pickerCallback = TimePickerCallback { time, hourOfDay, minute ->
      viewModel.setIntervalDuration(time, hourOfDay, minute)
    }
    TimePickHelper.showTimePicker(
        endTime,
        pickerCallback,
        childFragmentManager,
        timeZone
    )
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Must run before the first read of viewModel, whose factory uses both injected fields.
    Application.getInstance().component.inject(this)
  }

  override fun onCreate(inState: Bundle?) {
    super.onCreate(inState)
    adapter = RecurrenceAdapter(listener)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    inState: Bundle?
  ): View? {
    // The inflater is cloned with AppTheme, so the layout uses that theme whatever the host
    // activity's theme is.
    val themedInflater =
      DataBindingUtil.inflate<RecurrenceLayoutBinding>(
          inflater.cloneInContext(
              ContextThemeWrapper(activity, R.style.AppTheme)
          ),
          R.layout.fragment_recurrence,
          container,
          false
      )
    bindings = themedInflater
    bindings.viewModel = viewModel
    // Without a lifecycle owner, LiveData expressions in the layout would not update.
    bindings.lifecycleOwner = viewLifecycleOwner
    bindings.recycler.adapter = adapter

    bindings.doneButton.setOnClickListener(this::onDoneClicked)
    return bindings.root
  }

  override fun onDestroyView() {
    loadingDialog.dismiss()
    super.onDestroyView()
  }

  override fun onResume() {
    super.onResume()
    activity?.setTitle(StringResources.recurrence_title)
  }

  override fun onViewCreated(
    view: View,
    inState: Bundle?
  ) {
    super.onViewCreated(view, inState)
    // Observing with viewLifecycleOwner removes these observers when the view is destroyed, which
    // avoids duplicates when the view is recreated.
    viewModel.eventState.observe(viewLifecycleOwner, this::onScheduleUpdated)
    viewModel.frequencyOptionVisible.observe(this.viewLifecycleOwner, this::onScheduleUpdated)
    // Errors from timeZoneState are shown as snackbars.
    viewModel.timeZoneState.observe(this.viewLifecycleOwner, this::onMessageConsumed)
    viewModel.recurrenceSummaries.observe(this.viewLifecycleOwner, this::onItemsUpdated)
  }

  private fun onItemsUpdated(item: List<RecurrenceViewItem>) {
    adapter.setViewItems(item)
  }

  private fun onScheduleUpdated(schedule: Any?) {
  }

  override fun setArguments(args: Bundle?) {
    val argsClone = args?.let {
      // A bundle that already holds only "bundle_args" is kept as it is, so setting it twice does
      // not nest it. A bundle with four keys becomes {"bundle_args": that bundle}, and null stays
      // null.
      if (it.size() == 1 && it.containsKey("bundle_args")) it else Bundle().apply {
        putBundle("bundle_args", it)
      }
    }
    super.setArguments(argsClone)
  }
}
