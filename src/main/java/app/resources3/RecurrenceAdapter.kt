/*
 * Shows a recurrence editor as a list of typed rows held in a SortedList. The SortedList orders
 * the rows and reports changes through a callback that is given this adapter. Each row's
 * viewItemType ordinal serves as its view type. onCreateViewHolder maps that ordinal back to a
 * layout binding and holder class. onBindViewHolder casts the row to its model class and routes
 * the holder's callbacks to the RecurrenceListener. The list stays empty until setViewItems is
 * called.
 */
package app.resources3

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import app.addons.SortedItemCallback
import app.recurrence.databinding.CustomRecurrenceBinding
import app.recurrence.databinding.PickItemsBinding
import app.recurrence.databinding.RecurrenceFrequencyBinding
import app.recurrence.databinding.RecurrenceSettingsBinding
import app.recurrence.databinding.RecurrenceTitleBinding
import app.recurrence.databinding.SwitchBinding
import app.recurrence.databinding.WeekdayCheckBoxesBinding
import app.resources4.inflateBinding
import io.crew.recurrence.RecurrenceViewItemType

class RecurrenceAdapter(
  private val listener: RecurrenceListener
) : RecyclerView.Adapter<RecurrenceViewHolder>() {

  /**
   * Positions follow the callback's ordering, not the order of the list passed to setViewItems, so
   * a row's index can differ from its place in that list.
   */
  private val items =
    SortedList(RecurrenceViewItem::class.java, SortedItemCallback<RecurrenceViewItem>(this))

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): RecurrenceViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    // This reverses the ordinal encoding from getItemViewType. The when lists every enum value, so
    // a new type needs its own branch here. Each branch casts the inflated binding to the class
    // its layoutId produces, and a layout that inflates a different binding throws
    // ClassCastException.
    val viewItemType = RecurrenceViewItemType.values()[viewType]

    return when (viewItemType) {
      RecurrenceViewItemType.FREQUENCY_HEADER -> {
        val binding =
          viewItemType.layoutId.inflateBinding(inflater, parent) as RecurrenceTitleBinding
        RecurrenceViewHolder.HeaderViewHolder(binding)
      }

      RecurrenceViewItemType.FREQUENCY_OPTIONS -> {
        val binding = viewItemType.layoutId.inflateBinding(
          inflater, parent
        ) as RecurrenceFrequencyBinding
        RecurrenceViewHolder.RadioOptionViewHolder(binding)
      }

      RecurrenceViewItemType.DAILY_OPTIONS -> {
        val binding =
          viewItemType.layoutId.inflateBinding(inflater, parent) as SwitchBinding
        RecurrenceViewHolder.IncludeWeekendsViewHolder(binding)
      }

      RecurrenceViewItemType.WEEKLY_OPTIONS -> {
        val binding =
          viewItemType.layoutId.inflateBinding(inflater, parent) as WeekdayCheckBoxesBinding
        RecurrenceViewHolder.DaysOfWeekViewHolder(binding)
      }

      RecurrenceViewItemType.MONTHLY_OPTIONS -> {
        val binding =
          viewItemType.layoutId.inflateBinding(inflater, parent) as RecurrenceSettingsBinding
        RecurrenceViewHolder.MonthlyViewHolder(binding)
      }

      RecurrenceViewItemType.TIME_RANGE_OPTIONS -> {
        val binding = viewItemType.layoutId.inflateBinding(
          inflater, parent
        ) as PickItemsBinding
        RecurrenceViewHolder.TimeRangeViewHolder(binding)
      }

      RecurrenceViewItemType.CUSTOM_OPTIONS -> {
        val binding = viewItemType.layoutId.inflateBinding(
          inflater, parent
        ) as CustomRecurrenceBinding
        RecurrenceViewHolder.CustomOptionViewHolder(binding)
      }
    }
  }

  fun setViewItems(viewItems: List<RecurrenceViewItem>) {
    // replaceAll matches the new rows against the current ones through the callback. Only rows
    // that were inserted, removed or changed are then reported to the adapter, not the whole list.
    items.replaceAll(viewItems)
  }

  override fun getItemCount(): Int = items.size()

  /**
   * onCreateViewHolder decodes this number with values(), so both sides depend on the same enum
   * order.
   */
  override fun getItemViewType(position: Int): Int = items[position].viewItemType.ordinal

  override fun onBindViewHolder(
    holder: RecurrenceViewHolder,
    position: Int
  ) {
    val item = items[position]

    // The holder was built from this row's viewItemType, so each cast assumes the row's model
    // class agrees with that type. A row whose class disagrees throws ClassCastException.
    when (holder) {
      is RecurrenceViewHolder.CustomOptionViewHolder -> holder.bind(
        model = item as RecurrenceViewItem.CustomOptions,
        onClick = { index, timeValue ->
          listener.onCustomOptionDurationChanged(
            index,
            timeValue
          )
        },
        onDayOfWeekClick = { week -> listener.onDayOfWeekSelected(week) },
        onDayOfMonthClick = { day -> listener.onDayOfMonthSelected(day) }
      )

      is RecurrenceViewHolder.HeaderViewHolder -> holder.bind(item as RecurrenceViewItem.FrequencyHeader) {
        listener.onFrequencyHeaderClicked()
      }

      is RecurrenceViewHolder.RadioOptionViewHolder -> holder.bind(item as RecurrenceViewItem.FrequencyOptions) { id ->
        FrequencyOptionMapper.fromIndex(id)?.let {
          // The call is skipped when FrequencyOptionMapper.fromIndex returns null for the index.
          // Only indices it can map reach the listener.
          listener.onFrequencyOptionSelected(
            it
          )
        }
      }

      is RecurrenceViewHolder.IncludeWeekendsViewHolder -> holder.bind(item as RecurrenceViewItem.DailyOptions) {
        listener.onIncludeWeekendsClicked()
      }

      is RecurrenceViewHolder.DaysOfWeekViewHolder -> holder.bind(item as RecurrenceViewItem.WeeklyOptions) { dayWeek ->
        listener.onDayOfWeekSelected(
          dayWeek
        )
      }

      is RecurrenceViewHolder.MonthlyViewHolder -> holder.bind(
        model = item as RecurrenceViewItem.MonthlyOptions,
        onClick = { day -> listener.onDayOfMonthSelected(day) },
        onSelectMultipleDaysClick = { listener.onSelectMultipleDaysClicked() }
      )

      is RecurrenceViewHolder.TimeRangeViewHolder -> holder.bind(
        model = item as RecurrenceViewItem.TimeRangeOptions,
        onStartClick = { start, timeZone -> listener.onStartTimeChanged(start, timeZone) },
        onEndClick = { end, timeZone -> listener.onEndTimeChanged(end, timeZone) },
        onRepeatClick = { listener.onRepeatClicked() },
        onDaysOfWeekSelectionChanged = { daysOfWeek -> listener.onDaysOfWeekChanged(daysOfWeek) })
    }
  }

}
