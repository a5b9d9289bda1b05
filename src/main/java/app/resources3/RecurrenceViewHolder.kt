/*
 * Binds each kind of recurrence settings row to its view binding and forwards user input through
 * callbacks passed to each bind call. Every nested holder takes one RecurrenceViewItem model,
 * writes its values into the views, then attaches listeners that turn widget events into domain
 * values. Those events are checkbox clicks, radio checks, spinner positions and picker indices,
 * and the values are a DayOfWeek, a 1-based day of the month or a CustomOptionDuration.
 * RecyclerView reuses holders, so bind runs again for each model and reinstalls its listeners each
 * time. The monthly and custom holders set spinner selections before attaching spinner listeners,
 * and the monthly holder owns a nested grid adapter of 31 day cells.
 */
package app.resources3

import com.garlelia.android.crew.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import androidx.viewbinding.ViewBinding
import app.addons.SortedItemCallback
import app.recurrence.databinding.CustomRecurrenceBinding
import app.recurrence.databinding.DayGridItemBinding
import app.recurrence.databinding.PickItemsBinding
import app.recurrence.databinding.RecurrenceFrequencyBinding
import app.recurrence.databinding.RecurrenceSettingsBinding
import app.recurrence.databinding.RecurrenceTitleBinding
import app.recurrence.databinding.SwitchBinding
import app.recurrence.databinding.WeekdayCheckBoxesBinding
import com.garlelia.android.crew.ui.common.DayOfWeekPickerLayout
import com.garlelia.android.crew.ui.common.pickitems.TimePickItem
import io.crew.android.models.crew.DayOfWeek
import io.crew.recurrence.CustomOptionDuration
import org.joda.time.DateTimeZone
import java.util.concurrent.TimeUnit

/**
 * Base for the nested holders. The constructor is private, so only the nested classes can extend
 * it, and each passes its binding's root as the item view.
 */
abstract class RecurrenceViewHolder private constructor(view: ViewBinding) :
    RecyclerView.ViewHolder(view.root) {
    private val context = view.root.context

    class DaysOfWeekViewHolder(
        private val bindings: WeekdayCheckBoxesBinding
    ): RecurrenceViewHolder(bindings) {

        /**
         * Sets each of the seven checkboxes from selectedDays, treating a day missing from the map
         * as unchecked, and wires each checkbox to report its own day. The callback receives only
         * the day, not a checked value.
         */
        fun bind(
            model: RecurrenceViewItem.WeeklyOptions,
            onDayClick: (DayOfWeek) -> Unit
        ) = with(bindings) {
            sunday.isChecked = model.selectedDays[DayOfWeek.SUNDAY] ?: false
            sunday.setOnClickListener { onDayClick(DayOfWeek.SUNDAY) }
            monday.isChecked = model.selectedDays[DayOfWeek.MONDAY] ?: false
            monday.setOnClickListener { onDayClick(DayOfWeek.MONDAY) }
            tuesday.isChecked = model.selectedDays[DayOfWeek.TUESDAY] ?: false
            tuesday.setOnClickListener { onDayClick(DayOfWeek.TUESDAY) }
            wednesday.isChecked = model.selectedDays[DayOfWeek.WEDNESDAY] ?: false
            wednesday.setOnClickListener { onDayClick(DayOfWeek.WEDNESDAY) }
            thursday.isChecked = model.selectedDays[DayOfWeek.THURSDAY] ?: false
            thursday.setOnClickListener { onDayClick(DayOfWeek.THURSDAY) }
            friday.isChecked = model.selectedDays[DayOfWeek.FRIDAY] ?: false
            friday.setOnClickListener { onDayClick(DayOfWeek.FRIDAY) }
            saturday.isChecked = model.selectedDays[DayOfWeek.SATURDAY] ?: false
            saturday.setOnClickListener { onDayClick(DayOfWeek.SATURDAY) }
        }
    }

    class HeaderViewHolder(
        private val bindings: RecurrenceTitleBinding
    ): RecurrenceViewHolder(bindings) {

        fun bind(
            model: RecurrenceViewItem.FrequencyHeader,
            onHeaderClick: () -> Unit
        ) = with(bindings) {
            titleModel = model
            root.setOnClickListener { onHeaderClick() }
        }
    }

    class RadioOptionViewHolder(
        private val bindings: RecurrenceFrequencyBinding
    ): RecurrenceViewHolder(bindings) {

        fun bind(
            model: RecurrenceViewItem.FrequencyOptions,
            onOptionClick: (Int) -> Unit
        ) = with(bindings) {
            frequencyOption = model
            // The callback receives the checked view id, and only when
            // RadioGroupUtils.isUserChecked(group) is true, so checks that fail that test are not
            // reported.
            optionGroup.setOnCheckedChangeListener { group, checkedId ->
                if (RadioGroupUtils.isUserChecked(group)) {
                    onOptionClick(checkedId)
                }
            }
        }
    }

    class IncludeWeekendsViewHolder(
        private val bindings: SwitchBinding
    ): RecurrenceViewHolder(bindings) {

        fun bind(
            model: RecurrenceViewItem.DailyOptions,
            onIncludeWeekendsClick: () -> Unit
        ) = with(bindings) {
            // The switch click passes no checked value to onIncludeWeekendsClick; the shown state
            // is set only through checkedState.
            checkedState = model
            switchControl.setOnClickListener { onIncludeWeekendsClick() }
        }
    }

    class TimeRangeViewHolder(
        val bindings: PickItemsBinding
    ): RecurrenceViewHolder(bindings) {

        fun bind(
            model: RecurrenceViewItem.TimeRangeOptions,
            onStartClick: (TimePickItem, DateTimeZone) -> Unit,
            onEndClick: (TimePickItem, DateTimeZone) -> Unit,
            onRepeatClick: () -> Unit,
            onDaysOfWeekSelectionChanged: (Array<DayOfWeek>) -> Unit
        ) = with(bindings) {
            val timeZone = model.orgOrItemTimeZone
            val deviceTimeZone = model.deviceDateTimeZone
            val interval = model.interval
            // Start time of day in seconds: for 9:30 this is 9 × 3600 + 30 × 60 = 34200.
            val startSeconds = TimeUnit.SECONDS.convert(model.startHour.toLong(), TimeUnit.HOURS) +
                TimeUnit.SECONDS.convert(model.startMinute.toLong(), TimeUnit.MINUTES)
            // The duration is added as seconds, so a duration of 3600 gives 37800, which is 10:30.
            // Nothing wraps at midnight here, so a range crossing midnight yields a value above
            // 86400.
            val endSeconds = startSeconds + model.duration

            repeat.timeValue = interval
            // Both pickers get the org or item zone and the device zone.
            startTime.setTimeFromSeconds(startSeconds.toInt(), timeZone, deviceTimeZone)
            endTime.setTimeFromSeconds(endSeconds.toInt(), timeZone, deviceTimeZone)
            // The picker takes Monday = 1 through Sunday = 7
            weekdayPicker.setSelectedDays(
                model.daysOfWeek.map {
                    when (it) {
                        DayOfWeek.MONDAY -> 1
                        DayOfWeek.TUESDAY -> 2
                        DayOfWeek.WEDNESDAY -> 3
                        DayOfWeek.THURSDAY -> 4
                        DayOfWeek.FRIDAY -> 5
                        DayOfWeek.SATURDAY -> 6
                        DayOfWeek.SUNDAY -> 7
                    }
                }.toTypedArray())

            // The zone passed on is the org or item zone, not the device zone.
            startTime.setOnClickListener { onStartClick(startTime, model.orgOrItemTimeZone) }
            endTime.setOnClickListener {
                // Falls back to the start picker while the end picker has no children
                val child = if (endTime.childCount == 0) startTime else endTime
                onEndClick(child, model.orgOrItemTimeZone)
            }
            repeat.setOnClickListener { onRepeatClick() }

            // On every change this reads all checked days from the picker and reports the full
            // set, not just the toggled day. Sunday goes in as 7 but comes back as 0, and any
            // index outside 0 to 6 maps to Sunday.
            weekdayPicker.setDaysOfWeekSelectionListener(object :
                DayOfWeekPickerLayout.OnDaysOfWeekSelectionListener {
                override fun onSelectionChanged() {
                    // Checked days come back as Sunday = 0 through Saturday = 6
                    onDaysOfWeekSelectionChanged(
                        bindings.weekdayPicker.getCheckedDays()
                        .map {
                            when (it) {
                                0 -> DayOfWeek.SUNDAY
                                1 -> DayOfWeek.MONDAY
                                2 -> DayOfWeek.TUESDAY
                                3 -> DayOfWeek.WEDNESDAY
                                4 -> DayOfWeek.THURSDAY
                                5 -> DayOfWeek.FRIDAY
                                6 -> DayOfWeek.SATURDAY
                                else -> DayOfWeek.SUNDAY
                            }
                        }.toTypedArray()
                    )
                }
            })
        }
    }

    class MonthlyViewHolder(
        private val bindings: RecurrenceSettingsBinding
    ): RecurrenceViewHolder(bindings) {
        /**
         * One grid adapter per holder is kept across binds; bind only replaces its items and its
         * click callback.
         */
        private val dayAdapter = DayGridAdapter()

        init {
            bindings.gridRecycler.apply {
                adapter = dayAdapter
                // With seven columns, the 31 day cells fill four full rows and three cells of a
                // fifth.
                layoutManager = GridLayoutManager(context, 7, RecyclerView.VERTICAL, false)
            }
        }

        /**
         * Shows DayModel.Day cells from a SortedList whose callback is given this adapter, so
         * ordering and change reporting go through SortedItemCallback.
         */
        class DayGridAdapter : RecyclerView.Adapter<BaseBindingViewHolder>() {
            private val items = SortedList(
                DayModel::class.java,
                SortedItemCallback(this)
            )

            /**
             * Starts as a no-op and is replaced on every bind. Bound cells call through this field
             * when clicked, so a click after a rebind reaches the latest callback.
             */
            var onDayClick: (Int) -> Unit = { }

            override fun onBindViewHolder(
                holder: BaseBindingViewHolder,
                position: Int
            ) {
                val model = items[position]
                if (holder is BaseBindingViewHolder.DayViewHolder)
                    // Every holder made here is a DayViewHolder. The cast relies on the list
                    // holding only DayModel.Day, which the parameter type of updateItems
                    // guarantees.
                    holder.bind(model as DayModel.Day) { onDayClick(it) }
            }

            override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
            ): BaseBindingViewHolder {
                // viewType is ignored, and the cell is inflated without a parent view.
                val bindings = DayGridItemBinding.inflate(LayoutInflater.from(parent.context))
                return BaseBindingViewHolder.DayViewHolder(bindings)
            }

            override fun getItemCount(): Int = items.size()
            fun updateItems(viewItems: List<DayModel.Day>) {
                items.replaceAll(viewItems)
            }
        }

        fun bind(
            model: RecurrenceViewItem.MonthlyOptions,
            onClick: (Int) -> Unit,
            onSelectMultipleDaysClick: () -> Unit
        ) = with(bindings) {
            // A new spinner adapter is built from monthly_strings on every bind; spinner position
            // p stands for day p + 1.
            ArrayAdapter.createFromResource(
                root.context,
                R.array.monthly_strings,
                android.R.layout.simple_spinner_item
            ).apply {
                setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                monthlySpinner.adapter = this
            }

            // Multi-day mode needs the option both shown and enabled. The spinner is disabled and
            // its listener removed so it cannot report a single day, and the grid is shown
            // instead.
            if (model.showMonthlyMultiSelectOption && model.multiDayEnabled) {
                label.isEnabled = false
                monthlySpinner.isEnabled = false
                monthlySpinner.onItemSelectedListener = null

                recurrenceSelectMultipleDays.isChecked = true
                recurrenceSelectMultipleDays.visibility = View.VISIBLE
                gridContainer.visibility = View.VISIBLE
            } else {
                label.isEnabled = true
                monthlySpinner.isEnabled = true

                if (model.showMonthlyMultiSelectOption) {
                    recurrenceSelectMultipleDays.isChecked = false
                    recurrenceSelectMultipleDays.visibility = View.VISIBLE
                } else {
                    recurrenceSelectMultipleDays.visibility = View.GONE
                }
                gridContainer.visibility = View.GONE
                // Selects the first selected day minus one, so days [15, 20] select position 14,
                // and an empty list selects position 0, which is day 1. The listener is attached
                // only after this selection is set.
                monthlySpinner.setSelection(if (model.days.isNotEmpty()) model.days.first() - 1 else 0)
                monthlySpinner.onItemSelectedListener = MonthDaySelectionListener(onClick)
            }
            recurrenceSelectMultipleDays.setOnClickListener { onSelectMultipleDaysClick() }

            val days31 = mutableListOf<DayModel.Day>()
            // All 31 days are always listed, each marked selected when model.days contains it;
            // model days outside 1 to 31 mark no cell.
            for (dayOfMonth in 1..31) {
                days31.add(DayModel.Day(dayOfMonth, model.days.contains(dayOfMonth)))
            }
            dayAdapter.updateItems(days31)
            // The grid cells and the spinner share onClick, and both pass a 1-based day.
            dayAdapter.onDayClick = onClick
        }

        class MonthDaySelectionListener(
            private val onClick: (Int) -> Unit
        ) : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Turns the 0-based position back into a day: position 14 reports 15.
                onClick(position + 1)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) { }
        }
    }

    class CustomOptionViewHolder(val bindings: CustomRecurrenceBinding) :
        RecurrenceViewHolder(bindings) {
        /**
         * One instance listens to both valueSpinner and timeSpinner and reads both current
         * positions, whichever spinner changed, so each pick reports the full value and unit pair.
         */
        class CustomOptionSelectedListener(
            private val onClick: (Int, CustomOptionDuration) -> Unit,
            private val holder: CustomOptionViewHolder
        ) : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                val value = holder.bindings.valueSpinner.selectedItemPosition
                // Position 0 is weeks and 1 is months; any other position falls back to weeks.
                val time = when (holder.bindings.timeSpinner.selectedItemPosition) {
                    0 -> CustomOptionDuration.WEEKS
                    1 -> CustomOptionDuration.MONTHS
                    else -> CustomOptionDuration.WEEKS
                }
                onClick(value, time)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        class DayOfMonthListener(private val onClick: (Int) -> Unit) :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Position to 1-based day, as in MonthDaySelectionListener: position 0 reports 1.
                onClick(position + 1)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        /**
         * The three adapters are set once per holder here rather than in bind, so a rebind only
         * changes selections and listeners.
         */
        init {
            val valueAdapter = ArrayAdapter.createFromResource(
                bindings.root.context,
                R.array.custom_value_strings,
                android.R.layout.simple_spinner_item
            )
            valueAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            bindings.valueSpinner.adapter = valueAdapter

            val timeAdapter = ArrayAdapter.createFromResource(
                bindings.root.context,
                R.array.custom_time_strings,
                android.R.layout.simple_spinner_item
            )
            timeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            bindings.timeSpinner.adapter = timeAdapter

            val dayOfMonthAdapter = ArrayAdapter.createFromResource(
                bindings.root.context,
                R.array.monthly_strings,
                android.R.layout.simple_spinner_item
            )
            dayOfMonthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            bindings.dayOfMonthSpinner.adapter = dayOfMonthAdapter
        }

        fun bind(
            model: RecurrenceViewItem.CustomOptions,
            onClick: (Int, CustomOptionDuration) -> Unit,
            onDayOfWeekClick: (DayOfWeek) -> Unit,
            onDayOfMonthClick: (Int) -> Unit
        ) = with(bindings) {
            val listener = CustomOptionSelectedListener(onClick, this@CustomOptionViewHolder)
            weeklyOptions.visibility =
                if (model.timeValue == CustomOptionDuration.WEEKS) View.VISIBLE else View.GONE
            monthlyOptions.visibility =
                if (model.timeValue == CustomOptionDuration.MONTHS) View.VISIBLE else View.GONE
            // The check is posted, so it runs after the listener below has been set; whether that
            // check is then reported depends on RadioGroupUtils.isUserChecked. dayOfWeekLabelRes
            // is used as the id of the radio button to check.
            root.post { weeklyOptions.check(model.dayOfWeekLabelRes) }
            weeklyOptions.setOnCheckedChangeListener { group, checkedId ->
                if (RadioGroupUtils.isUserChecked(group)) {
                    // Maps the checked radio id to a day; an unrecognised id reports Sunday.
                    onDayOfWeekClick(
                        when (checkedId) {
                            R.id.custom_weekly_sunday -> DayOfWeek.SUNDAY
                            R.id.custom_weekly_monday -> DayOfWeek.MONDAY
                            R.id.custom_weekly_tuesday -> DayOfWeek.TUESDAY
                            R.id.custom_weekly_wednesday -> DayOfWeek.WEDNESDAY
                            R.id.custom_weekly_thursday -> DayOfWeek.THURSDAY
                            R.id.custom_weekly_friday -> DayOfWeek.FRIDAY
                            R.id.custom_weekly_saturday -> DayOfWeek.SATURDAY
                            else -> DayOfWeek.SUNDAY
                        })
                }
            }

            // A reused holder still holds its last binding's listeners: they are dropped first, so the
            // selections set below are not reported as picks (a day of the month would pick months).
            listOf(valueSpinner, timeSpinner, dayOfMonthSpinner).forEach { it.onItemSelectedListener = null }
            // model.value is used directly as the spinner position, and the listener reports that
            // position back unchanged.
            valueSpinner.setSelection(model.value)
            valueSpinner.onItemSelectedListener = listener
            // The enum ordinal is used as the position, so the enum order must match the 0 =
            // weeks, 1 = months mapping in CustomOptionSelectedListener.
            timeSpinner.setSelection(model.timeValue.ordinal)
            timeSpinner.onItemSelectedListener = listener

            // dayOfMonth must be non-null here or this throws. Day 1 selects position 0.
            dayOfMonthSpinner.setSelection(model.dayOfMonth!! - 1)
            dayOfMonthSpinner.onItemSelectedListener = DayOfMonthListener(onDayOfMonthClick)
        }
    }
}
