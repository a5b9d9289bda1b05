/*
 * View holders for a calendar list, one for each CalendarViewItem2 variant. Each holder copies its
 * item's fields into a view binding and passes taps to callbacks the caller supplies. Because the
 * base class is sealed, a when expression over holder types needs no else branch. The base class
 * only exposes the root view's context, which EventViewHolder reads while it is constructed to
 * cache pixel sizes. Holders are reused for different items, so bind sets each view state on every
 * call.
 */
package priverio

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.databinding4.DualTextBinding
import app.databinding4.EventItemBinding
import app.databinding4.ItemRowBinding
import app.databinding4.SubtitleBaseBinding
import app.databinding4.WorkedProgressBinding
import app.image.loadImage
import io.crew.home.calendar.CalendarViewItem2
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import com.garlelia.android.crew.R
import app.resources4.toGone
import app.resources4.toVisible
import app.resources4.toVisibility

sealed class BaseViewHolder(viewBinding: ViewBinding) :
    RecyclerView.ViewHolder(viewBinding.root) {
    /**
     * Taken from the binding root, so it is available in subclass property initializers before any
     * bind.
     */
    val context = viewBinding.root.context

    class NewEventViewHolder(
        private val bindings: DualTextBinding
    ) : BaseViewHolder(bindings) {
        fun bind(
            item: CalendarViewItem2.Date,
            onNewClick: (DateTime) -> Unit
        ) {
            // Today's date gets teal text and every other date gets gray; both branches set a
            // color, so a reused holder never keeps the previous date's color.
            val secondaryTextColor =
                if (item.isToday) {
                    ContextCompat.getColor(itemView.context, R.color.crew_teal)
                } else {
                    ContextCompat.getColor(itemView.context, R.color.crew_gray_5)
                }

            bindings.secondaryText.setTextColor(secondaryTextColor)
            bindings.primaryText.visibility = item.hasCreateOption.toVisible()
            bindings.secondaryText.text = item.title

            bindings.primaryText.setOnClickListener {
                // Passes back the date's DateTime, not the item.
                onNewClick(item.dateTime)
            }
        }
    }

    class ScheduleViewHolder(
        private val bindings: ItemRowBinding
    ) : BaseViewHolder(bindings) {
        fun bind(
            item: CalendarViewItem2.PhotoSchedule,
            onScheduleClick: (String) -> Unit
        ) {
            bindings.titleView.text = item.title
            bindings.subtitleView.text = item.description
            bindings.iconView.loadImage(item.publicId)
            bindings.root.setOnClickListener {
                onScheduleClick(item.scheduleId)
            }
        }
    }

    class DateViewHolder(
        private val bindings: SubtitleBaseBinding
    ) : BaseViewHolder(bindings) {
        /**
         * Binds no text, only a click that returns the reminder's startDateTime.
         */
        fun bind(item: CalendarViewItem2.ScheduleReminder, onClick: (DateTime) -> Unit) {
            bindings.root.setOnClickListener { onClick(item.startDateTime) }
        }
    }

    class EventViewHolder(
        private val bindings: EventItemBinding
    ) : BaseViewHolder(bindings) {
        /**
         * Read once per holder and reused on every bind.
         */
        private val averageAvatarSize =
            context.resources.getDimensionPixelSize(R.dimen.average_avatar_size)
        private val smallMargin =
            context.resources.getDimensionPixelSize(R.dimen.small_margin)

        fun bind(
            item: CalendarViewItem2.Standard,
            onClick: (String) -> Unit,
            onMultiDayTimeOffClick: (DateTime) -> Unit
        ) {
            bindings.title.text = item.title
            bindings.timeOrDate.text = item.timeOrDate
            bindings.status.text = item.status

            bindings.location.text = item.location
            // Each optional row takes its visibility from the same value it displays.
            bindings.location.visibility = item.location.toVisibility()
            bindings.allDayRange.text = item.allDayDescription
            bindings.allDayRange.visibility = item.allDayDescription.toVisibility()

            bindings.multipleAvatarView.setAvatarProfiles(
                item.avatars,
                R.dimen.medium_avatar_text_size,
                R.dimen.medium_avatar_text_size,
                averageAvatarSize,
                smallMargin
            )

            bindings.callToActionButton.text = item.buttonText
            bindings.callToActionButton.visibility = item.buttonText.toVisibility()

            bindings.actionText.text = item.actionText
            bindings.actionAvatar.setProfile(
                item.actionAvatar,
                R.dimen.small_avatar_text_size,
                R.dimen.small_avatar_text_size
            )
            // Visibility depends only on actionText, whatever actionAvatar holds.
            bindings.actionContainer.visibility = item.actionText.toVisibility()

            bindings.colorBar.setBackgroundColor(item.color)
            bindings.root.apply {
                setOnClickListener {
                    // A single linked calendar item opens directly
                    val calendarItemId = item.calendarItemIds?.singleOrNull()
                    when {
                        calendarItemId.isNullOrEmpty().not() -> {
                            // Cannot be null here, because the branch condition already ruled out
                            // null and empty.
                            onClick(calendarItemId!!)
                        }
                        item.isMultiDayTimeOff -> {
                            // Keeps the wall-clock fields and relabels the zone: 09:00 in any zone
                            // becomes 09:00 UTC, which moves the instant.
                            onMultiDayTimeOffClick(
                                item.startDateTime
                                    .withZoneRetainFields(DateTimeZone.UTC)
                            )
                        }
                        else -> {
                            // Falls back to the item's own id when there is not exactly one linked
                            // id.
                            onClick(item.calendarItemId)
                        }
                    }
                }
            }
        }
    }

    class ActionViewHolder(
        private val bindings: WorkedProgressBinding
    ) : BaseViewHolder(bindings) {
        fun bind(item: CalendarViewItem2.WageSummary, onClick: () -> Unit) {
            bindings.footerText.text = item.weekOfText
            // The both-present case must come first, or one of the single-value branches would
            // take it. clearHours clears what the progress view showed for a previous item.
            when {
                item.timeWorkedMs != null && item.timeScheduledMs != null ->
                    bindings.workedProgress.setWorkedAndTotal(
                        item.timeWorkedMs,
                        item.timeScheduledMs
                    )
                item.timeWorkedMs != null -> {
                    bindings.workedProgress.setWorkedHours(item.timeWorkedMs)
                }
                item.timeScheduledMs != null -> {
                    bindings.workedProgress.setTotalHours(item.timeScheduledMs)
                }
                else -> {
                    bindings.workedProgress.clearHours()
                }
            }
            // Both containers take their visibility from hasEarnings, through toGone on the right
            // and toVisible on the left.
            bindings.rightContainer.visibility = item.hasEarnings.toGone()
            bindings.leftContainer.visibility = item.hasEarnings.toVisible()
            bindings.totalText.text = item.earnedText
            bindings.detailText.text = item.scheduledText
            // Only the progress frame is clickable, not the whole row.
            bindings.progressFrame.setOnClickListener { onClick() }
        }
    }
}
