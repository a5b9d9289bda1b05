/*
 * Shows one person's availability inside a list row: bind decides whether the block is visible,
 * then either formats the row item's extra state into a footnote and a description, or falls back
 * to an empty-state message. Every path ends in setViewMode, which records the mode and toggles
 * visibility and text of the description, footnote and action button. The stored mode is what the
 * action button's click reports to ViewModeListener, so the caller learns whether the button meant
 * "request" or "more". In the one-line preview the action's visibility is settled one layout pass
 * later by checking whether the text was cut off.
 */
package com.garlelia.android.crew.ui.availability

import android.content.Context
import android.view.View
import androidx.databinding.DataBindingUtil
import availability.AvailabilityRange
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.selsator.SelsaTorViewItem
import app.databinding.AvailabilityDescriptionBinding
import io.crew.android.models.crew.DayOfWeek

class AvailabilityDescriptionViewHolder(view: View) {

  /**
   * Gets the item together with the mode in force when the button is tapped, since the same button
   * shows a request label in one mode and a "more" label in another.
   */
  interface ViewModeListener {
    fun onAvailabilityAction(item: SelsaTorViewItem, currentMode: ViewMode)
  }

  enum class ViewMode {
    HAS_NO_AVAILABILITY,
    HAS_NO_AVAILABILITY_ADMIN,
    ONE_LINE_PREVIEW,
    ONE_LINE_PREVIEW_STRUCTURED,
    DESCRIPTION_EXPANDED,
  }

  // the row that includes this layout has bound it already (its tag is spent), so that binding is reused
  private val binding = DataBindingUtil.getBinding<AvailabilityDescriptionBinding>(view) ?: AvailabilityDescriptionBinding.bind(view)
  /**
   * Starts as the plain empty state and is overwritten by every setViewMode call; the click
   * listener reads it at tap time, not at bind time.
   */
  private var viewMode: ViewMode = ViewMode.HAS_NO_AVAILABILITY

  fun bind(
    viewItem: SelsaTorViewItem,
    isVisible: Boolean,
    isAdmin: Boolean,
    isExpanded: Boolean,
    listener: ViewModeListener
  ) {
    // A hidden row and a row without a user both collapse the whole block and return before any
    // text, mode or click listener is touched.
    if (!isVisible) {
      binding.root.visibility = View.GONE
      return
    } else if (!viewItem.hasUser) {
      binding.root.visibility = View.GONE
      return
    } else {
      binding.root.visibility = View.VISIBLE
    }
    // Any extra state, even one with empty maps and no notes, goes down the preview path; only a
    // missing state shows the empty message.
    if (viewItem.extraState != null) {
      bindPreview(viewItem, isExpanded)
    } else {
      updateEmptyState(viewItem, isAdmin)
    }

    // The lambda reads the viewMode field when tapped, so it reports the latest mode set by
    // setViewMode, not a copy taken here.
    binding.availabilityAction.setOnClickListener {
      listener.onAvailabilityAction(viewItem, viewMode)
    }
  }

  private fun bindPreview(viewItem: SelsaTorViewItem, isExpanded: Boolean) {
    val context = Application.getInstance().applicationContext
      val userName = AvailabilityFormatter.getUserName(
        context,
        viewItem.extraState?.updatedByUserId?.id,
        viewItem.allUsers
      )

      // A missing creation time is passed on as 0 rather than null.
      val previewTs = viewItem.extraState?.createdAt ?: 0L
      var description = viewItem.extraState?.notes

      val headline = AvailabilityFormatter.getDateLabel(
        context,
        R.string.label_last_updated_today_by_user,
        R.string.label_last_updated_by_user,
        userName,
        previewTs
      )

      binding.availabilityFootnote.text = headline

      // Expanded rows show the full weekly breakdown plus notes; collapsed rows replace the notes
      // with a single day label unless both maps are present and empty.
      if (isExpanded) {
        description = buildDescription(
          context = context,
          viewItem.extraState?.availabilityRanges,
          viewItem.extraState?.allDayAvailability,
          description
        )
      } else {
        // With neither ranges nor all-day entries the notes stay as the preview text.
        val hasNoAvailability =
          viewItem.extraState
            ?.availabilityRanges
            ?.isEmpty() == true &&
          viewItem.extraState
            ?.allDayAvailability
            ?.isEmpty() == true

        // If either map is null the emptiness check above is false, so the notes are still
        // replaced by the label of firstAvailableDay(), which getDayLabel turns into the unknown
        // label when that day is null.
        if (!hasNoAvailability) {
          description = getDayLabel(context, viewItem.extraState?.firstAvailableDay())
        }
      }
      binding.availabilityDescription.text = description

      val viewMode = if (isExpanded) {
        ViewMode.DESCRIPTION_EXPANDED
      } else {
        ViewMode.ONE_LINE_PREVIEW_STRUCTURED
      }
      setViewMode(viewMode)
    }

    private fun buildDescription(
      context: Context,
      availabilityRanges: Map<DayOfWeek, List<AvailabilityRange>>?,
      allDayAvailability: Map<DayOfWeek, Boolean?>?,
      notes: String?
    ):
      String {
      // Fixed Monday-to-Sunday order, so output order never depends on the map's iteration order.
      val days = arrayOf(
        DayOfWeek.MONDAY,
        DayOfWeek.TUESDAY,
        DayOfWeek.WEDNESDAY,
        DayOfWeek.THURSDAY,
        DayOfWeek.FRIDAY,
        DayOfWeek.SATURDAY,
        DayOfWeek.SUNDAY
      )

      return StringBuilder()
        .apply {

          days.forEach { day ->

            val ranges = availabilityRanges?.get(day)
              ?: emptyList<AvailabilityRange>()

            // Time ranges win over the all-day flag for the same day; a day with no ranges and an
            // all-day flag of false or null is left out. Example: Monday with ranges and Tuesday
            // all day gives Monday's label, its formatted times, a blank line, then Tuesday's
            // label and the all-day text, with Wednesday to Sunday absent.
            if (ranges.isNotEmpty()) {
              append(getDayLabel(context, day))
              append("\n")
              append(ranges.formatAvailabilityTimes())
              append("\n\n")
            } else if (allDayAvailability?.get(day) == true) {
              append(getDayLabel(context, day))
              append("\n")
              append(context.getString(R.string.all_day))
              append("\n\n")
            }
          }

          // Notes come last, after all days, under their own heading; each block, notes included,
          // ends with a blank line, which stays at the end of the result.
          if (!notes.isNullOrEmpty()) {
            append(context.getString(R.string.notes))
            append("\n")
            append(notes)
            append("\n\n")
          }

        }.run {

          // Only when no day and no notes were appended does the not-available text appear instead
          // of an empty string.
          if (isNotEmpty()) {
            toString()
          } else {
            context.getString(R.string.not_available)
          }
        }
    }

    /**
     * Every label ends in a colon, including the unknown label used for a null day.
     */
    private fun getDayLabel(context: Context, day: DayOfWeek?): String {
      return "${
        when (day) {
          DayOfWeek.SUNDAY -> context.getString(R.string.sunday)
          DayOfWeek.MONDAY -> context.getString(R.string.monday)
          DayOfWeek.TUESDAY -> context.getString(R.string.tuesday)
          DayOfWeek.WEDNESDAY -> context.getString(R.string.wednesday)
          DayOfWeek.THURSDAY -> context.getString(R.string.thursday)
          DayOfWeek.FRIDAY -> context.getString(R.string.friday)
          DayOfWeek.SATURDAY -> context.getString(R.string.saturday)
          else -> context.getString(R.string.unknown)
        }
      }:"
    }

    private fun updateEmptyState(viewItem: SelsaTorViewItem, isAdmin: Boolean) {
      // Only an admin looking at someone else gets the variant with a request button; one's own
      // row or a non-admin view gets no action.
      if (isAdmin && !viewItem.isYou) {
        setViewMode(ViewMode.HAS_NO_AVAILABILITY_ADMIN)
      } else {
        setViewMode(ViewMode.HAS_NO_AVAILABILITY)
      }
    }

    /**
     * Each branch sets every view it cares about, so the result does not depend on the previous
     * mode; the footnote text set in bindPreview is only shown where the footnote is made visible.
     */
    private fun setViewMode(mode: ViewMode) {
      viewMode = mode
      when (mode) {
        ViewMode.HAS_NO_AVAILABILITY -> {
          binding.availabilityDescription.visibility = View.GONE
          binding.availabilityAction.visibility = View.VISIBLE
          binding.availabilityFootnote.visibility = View.VISIBLE
          binding.availabilityFootnote.setText(R.string.has_not_filled_out_availability)
          binding.availabilityAction.text = null
          binding.availabilityAction.visibility = View.GONE
        }
        ViewMode.HAS_NO_AVAILABILITY_ADMIN -> {
          binding.availabilityDescription.visibility = View.GONE
          binding.availabilityAction.visibility = View.VISIBLE
          binding.availabilityFootnote.visibility = View.VISIBLE
          binding.availabilityFootnote.setText(R.string.has_not_filled_out_availability)
          binding.availabilityAction.setText(R.string.request)
          binding.availabilityAction.visibility = View.VISIBLE
        }
        ViewMode.ONE_LINE_PREVIEW -> {
          binding.availabilityDescription.visibility = View.VISIBLE
          binding.availabilityFootnote.visibility = View.GONE
          binding.availabilityDescription.isSingleLine = true
          // The action's visibility is not set here; it is decided after layout by the posted
          // ellipsis check.
          binding.availabilityAction.setText(R.string.request)
          scheduleEllipsisCheck()
        }
        ViewMode.ONE_LINE_PREVIEW_STRUCTURED -> {
          binding.availabilityDescription.visibility = View.VISIBLE
          binding.availabilityFootnote.visibility = View.GONE
          binding.availabilityDescription.isSingleLine = true
          binding.availabilityAction.visibility = View.VISIBLE
          binding.availabilityAction.setText(R.string.more)
        }
        ViewMode.DESCRIPTION_EXPANDED -> {
          binding.availabilityDescription.visibility = View.VISIBLE
          binding.availabilityAction.visibility = View.GONE
          binding.availabilityFootnote.visibility = View.VISIBLE
          binding.availabilityDescription.isSingleLine = false
        }
      }
    }

    // The layout is only known after the text has been laid out.
    private fun scheduleEllipsisCheck() {
      binding.availabilityDescription.post {
        updateEllipsisVisibility()
      }
    }

    // Shows the action instead of the footnote when the one-line preview is cut off.
    private fun updateEllipsisVisibility() {
      val ellipsized = isEllipsized()
      binding.availabilityAction.visibility = if (ellipsized) View.VISIBLE else View.GONE
      binding.availabilityFootnote.visibility = if (ellipsized) View.GONE else View.VISIBLE
    }

    private fun isEllipsized(): Boolean {
      // Before the first layout pass there is no layout, which counts as not cut off, so the
      // footnote is shown and the action hidden.
      val layout = binding.availabilityDescription.layout ?: return false
      return layout.lineCount == 1 && layout.getEllipsisCount(0) > 0
    }
  }
