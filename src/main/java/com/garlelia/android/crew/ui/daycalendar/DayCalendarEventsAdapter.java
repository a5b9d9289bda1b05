/*
 * Renders a day's calendar items in a RecyclerView and keeps the current list in an
 * AsyncListDiffer that compares items through EventDiffCallback. setItems hands a new list to the
 * differ, and every count, id, view type and bind reads the differ's current list. getItemViewType
 * sorts each item into a ViewType ordinal using CalendarItemUtils checks. onCreateViewHolder turns
 * that ordinal back into the enum entry, inflates the entry's layout and picks the matching
 * holder, passing it the click listener given at construction.
 */
package com.garlelia.android.crew.ui.daycalendar;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.garlelia.android.crew.R;
import com.garlelia.android.crew.ui.agenda.AgendaSectionEntryHolder;
import com.garlelia.android.crew.ui.agenda.InlinePhotoHolder;
import com.garlelia.android.crew.ui.agenda.ScheduleReminderHolder;
import app.calendar.CalendarItem;
import com.garlelia.android.crew.ui.schedule.CalendarItemListener;
import com.garlelia.android.crew.ui.schedule.CalendarItemUtils;
import com.garlelia.android.crew.ui.schedule.ScheduleShiftInfo;
import com.garlelia.android.crew.ui.schedule.viewholders.DefaultViewHolder;
import com.garlelia.android.crew.ui.schedule.viewholders.EmptyWeekUpdateHolder;
import com.garlelia.android.crew.ui.schedule.viewholders.GetShiftCoverHolder;
import com.garlelia.android.crew.ui.schedule.viewholders.MeetingOrMultiHolder;
import com.garlelia.android.crew.ui.schedule.viewholders.ScheduleRequestHolder;
import com.garlelia.android.crew.ui.schedule.viewholders.ScheduleViewHolder;
import com.garlelia.android.crew.ui.schedule.viewholders.TimeOffHolder;
import com.garlelia.android.crew.ui.schedule.viewholders.wage.WageSetWeekUpdateHolder;
import com.garlelia.android.crew.ui.schedule.viewholders.wage.WageUnsetWeekUpdateHolder;

import io.crew.android.models.calendaritems.CalendarWeekUpdate;
import io.crew.android.models.membership.Membership;
import io.crew.android.models.membershipmetadata.MembershipMetadata;

import java.util.List;

public final class DayCalendarEventsAdapter extends RecyclerView.Adapter<ScheduleViewHolder> {

    /**
     * Listener handed to every holder created here except DefaultViewHolder, which is built from
     * the view alone.
     */
    private CalendarItemListener clickListener;
    private final DiffUtil.ItemCallback<CalendarItem> diffCallback;
    private final AsyncListDiffer<CalendarItem> differ;

    public DayCalendarEventsAdapter(CalendarItemListener mClickListener) {
        super();
        this.clickListener = mClickListener;
        diffCallback = new EventDiffCallback();
        // The differ is given this adapter so it can send change notifications to it once a
        // submitted list is diffed. It must exist before any other method reads the current list.
        differ = new AsyncListDiffer<>(this, diffCallback);
    }

    @Override
    public int getItemCount() {
        return differ.getCurrentList().size();
    }

    @Override
    public long getItemId(int i) {
        // Derived from the id string's hash code, so two distinct ids with equal hash codes give
        // the same item id.
        return differ.getCurrentList().get(i).getId().hashCode();
    }

    @Override
    public int getItemViewType(int i) {
        CalendarItem item = differ.getCurrentList().get(i);

        boolean isGetShiftCover = CalendarItemUtils.isGetShiftCover(item);
        boolean isWageWeekUpdate = CalendarItemUtils.isWeekUpdate(item);
        boolean isAgendaSection = CalendarItemUtils.isAgendaSection(item);
        boolean isMultiDayTimeOff = CalendarItemUtils.isMultiDayTimeOff(item);
        boolean isMeeting = CalendarItemUtils.isMeeting(item);
        boolean isScheduleRequest = CalendarItemUtils.isShift(item);
        boolean isInlinePhoto = CalendarItemUtils.isInlinePhoto(item);
        boolean isScheduleReminder = CalendarItemUtils.isScheduleReminder(item);
        boolean isAvailabilityReminder = CalendarItemUtils.isAvailabilityReminder(item);
        boolean isTimeOff = CalendarItemUtils.isTimeOff(item);
        boolean isCoverRequest = CalendarItemUtils.isCoverRequest(item);
        boolean isCoverPending = CalendarItemUtils.isCoverPending(item);

        // Cover request and cover pending are tested before every other flag, so such an item
        // becomes COVER_CELL even if it also matches another check.
        if (isCoverRequest || isCoverPending) {
            return ViewType.COVER_CELL.ordinal();
        }

        if (isGetShiftCover) {
            return ViewType.GET_SHIFT_COVER.ordinal();
        } else if (isWageWeekUpdate) {
            Membership membership = item.getMembership();
            CalendarWeekUpdate weekUpdate = item.getWeekUpdate();
            ScheduleShiftInfo shiftInfo = item.getShiftInfo();
            if (membership == null || weekUpdate == null || shiftInfo == null
                    || weekUpdate.getTotalDuration() == 0) {
                return ViewType.EMPTY_WEEK_UPDATE.ordinal();
            } else {
                MembershipMetadata membershipMetadata = membership.getMetadata();
                // Missing metadata, or a wage that is null or the empty string, falls through to
                // WAGE_UNSET_WEEK_UPDATE.
                if ((membershipMetadata != null) && !TextUtils.isEmpty(membershipMetadata.getWage())) {
                    return ViewType.WAGE_SET_WEEK_UPDATE.ordinal();
                }

                return ViewType.WAGE_UNSET_WEEK_UPDATE.ordinal();
            }
        } else if (isAgendaSection) {
            return ViewType.AGENDA_SECTION_ENTRY.ordinal();
        } else if (isMultiDayTimeOff) {
            return ViewType.MULTI_DAY_TIME_OFF.ordinal();
        } else if (isTimeOff) {
            return ViewType.TIME_OFF.ordinal();
        } else if (isMeeting || isScheduleRequest) {
            return ViewType.MEETING_OR_MULTI.ordinal();
        } else if (isInlinePhoto) {
            return ViewType.INLINE_PHOTO.ordinal();
        } else if (isScheduleReminder) {
            return ViewType.SCHEDULE_REMINDER.ordinal();
        } else if (isAvailabilityReminder) {
            return ViewType.AVAILABILITY_REMINDER.ordinal();
        } else if (isScheduleRequest) {
            return ViewType.SCHEDULE_REQUEST.ordinal();
        } else {
            return ViewType.LEGACY_SCHEDULE.ordinal();
        }
    }

    /**
     * AsyncListDiffer computes the diff off the main thread and swaps in the new list only when it
     * finishes, so getItemCount and the other readers keep seeing the previous list until then.
     * Submitting the same list instance again is ignored.
     */
    public final void setItems(List<CalendarItem> items) {
        differ.submitList(items);
    }

    @Override
    public void onBindViewHolder(ScheduleViewHolder holder, int i) {
        // Position i indexes the differ's current list, the same list getItemViewType used for
        // this position.
        CalendarItem item = differ.getCurrentList().get(i);
        // binds a copy of the item in which only one boolean property is set to false
        holder.bind(CalendarItem.copy$default(item, null, null, null, false, null, null,
                null, false, null, null, null, null, null, null,
                null, false, false, false, false, null, 1015807, null));
    }

    @Override
    public ScheduleViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // i is the ordinal produced by getItemViewType, so values()[i] recovers that same entry.
        ViewType viewType = ViewType.values()[i];
        View itemView;

        // The view is inflated without attaching because RecyclerView attaches item views itself.
        // The layout comes from the enum entry, so several view types share
        // calendar_item_colorful_cell.
        itemView = inflater.inflate(viewType.getLayoutResId(), parent, false);
        switch (viewType) {
            case GET_SHIFT_COVER:
                return new GetShiftCoverHolder(itemView, clickListener);
            case EMPTY_WEEK_UPDATE:
                return new EmptyWeekUpdateHolder(itemView, clickListener);
            case WAGE_SET_WEEK_UPDATE:
                return new WageSetWeekUpdateHolder(itemView, clickListener);
            case WAGE_UNSET_WEEK_UPDATE:
                return new WageUnsetWeekUpdateHolder(itemView, clickListener);
            case AGENDA_SECTION_ENTRY:
                return new AgendaSectionEntryHolder(itemView, clickListener);
            // Multi-day and single-day time off use the same holder class and the same layout.
            case MULTI_DAY_TIME_OFF:
                return new TimeOffHolder(itemView, clickListener);
            case TIME_OFF:
                return new TimeOffHolder(itemView, clickListener);
            case MEETING_OR_MULTI:
                return new MeetingOrMultiHolder(itemView, clickListener);
            case INLINE_PHOTO:
                return new InlinePhotoHolder(itemView, clickListener);
            case SCHEDULE_REMINDER:
                return new ScheduleReminderHolder(itemView, clickListener);
            case SCHEDULE_REQUEST:
                return new ScheduleRequestHolder(itemView, clickListener);
            // LEGACY_SCHEDULE, AVAILABILITY_REMINDER and COVER_CELL have no case here, so each
            // gets a DefaultViewHolder over its own layout and no click listener.
            default:
                return new DefaultViewHolder(itemView);
        }
    }

    /**
     * Each entry's ordinal serves as the int view type, and its layout resource is what gets
     * inflated for that type. Entries that share a layout still remain distinct view types.
     */
    public enum ViewType {
        GET_SHIFT_COVER(R.layout.agenda_action_entry),
        EMPTY_WEEK_UPDATE(R.layout.empty_week_update),
        WAGE_UNSET_WEEK_UPDATE(R.layout.wage_unset_week_update),
        WAGE_SET_WEEK_UPDATE(R.layout.wage_set_week_update),
        AGENDA_SECTION_ENTRY(R.layout.agenda_section_entry),
        MULTI_DAY_TIME_OFF(R.layout.calendar_item_colorful_cell),
        TIME_OFF(R.layout.calendar_item_colorful_cell),
        MEETING_OR_MULTI(R.layout.calendar_item_colorful_cell),
        LEGACY_SCHEDULE(R.layout.calendar_item_colorful_cell),
        INLINE_PHOTO(R.layout.agenda_inline_photo_schedule_entry),
        SCHEDULE_REMINDER(R.layout.agenda_schedule_reminder_entry),
        AVAILABILITY_REMINDER(R.layout.availability_calendar_upsell),
        SCHEDULE_REQUEST(R.layout.schedule_request_entry),
        COVER_CELL(R.layout.shift_request);

        @LayoutRes
        private final int layoutRes;

        ViewType(int layoutRes) {
            this.layoutRes = layoutRes;
        }

        public final int getLayoutResId() {
            return layoutRes;
        }
    }
}
