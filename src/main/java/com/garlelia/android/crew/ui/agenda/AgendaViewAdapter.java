package com.garlelia.android.crew.ui.agenda;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.garlelia.android.crew.R;
import com.garlelia.android.crew.ui.schedule.AvailabilityListener;
import app.calendar.CalendarItem;
import com.garlelia.android.crew.ui.schedule.CalendarItemListener;
import com.garlelia.android.crew.ui.schedule.CalendarItemUtils;
import com.garlelia.android.crew.ui.schedule.ScheduleShiftInfo;
import com.garlelia.android.crew.ui.schedule.ShiftRequestListener;
import com.garlelia.android.crew.ui.schedule.viewholders.CoverCellHolder;
import com.garlelia.android.crew.ui.schedule.viewholders.EmptyWeekUpdateHolder;
import com.garlelia.android.crew.ui.schedule.viewholders.GetShiftCoverHolder;
import com.garlelia.android.crew.ui.schedule.viewholders.MeetingOrMultiHolder;
import com.garlelia.android.crew.ui.schedule.viewholders.MultiDayTimeOffHolder;
import com.garlelia.android.crew.ui.schedule.viewholders.ScheduleRequestHolder;
import com.garlelia.android.crew.ui.schedule.viewholders.ScheduleViewHolder;
import com.garlelia.android.crew.ui.schedule.viewholders.TimeOffHolder;
import com.garlelia.android.crew.ui.schedule.viewholders.wage.WageSetWeekUpdateHolder;
import com.garlelia.android.crew.ui.schedule.viewholders.wage.WageUnsetWeekUpdateHolder;

import io.crew.android.models.calendaritems.WeekUpdate;
import io.crew.android.models.membership.Membership;
import io.crew.android.models.membershipmetadata.MembershipMetadata;
import kotlin.NoWhenBranchMatchedException;
import org.joda.time.DateTime;

/**
 * An adapter for the agenda view.
 */
public final class AgendaViewAdapter extends RecyclerView.Adapter<ScheduleViewHolder> {

    private final AgendaItemStore itemStore;
    private CalendarItemListener clickListener;
    private ShiftRequestListener shiftRequestListener;
    private AvailabilityListener availabilityListener;

    /**
     * Represents scheduling view types.
     */
    public enum ViewType {
        /**
         * Each constant's ordinal is its view type int, and onCreateViewHolder turns it back with
         * values()[viewType]. A new constant needs a case there or creation throws
         * NoWhenBranchMatchedException. Several types share calendar_item_colorful_cell but get
         * different holders.
         */
        GET_SHIFT_COVER(R.layout.agenda_action_entry),
        EMPTY_WEEK_UPDATE(R.layout.empty_week_update),
        WAGE_UNSET_WEEK_UPDATE(R.layout.wage_unset_week_update),
        WAGE_SET_WEEK_UPDATE(R.layout.wage_set_week_update),
        AGENDA_SECTION_ENTRY(R.layout.agenda_section_entry),
        MULTI_DAY_TIME_OFF(R.layout.calendar_item_colorful_cell),
        TIME_OFF(R.layout.calendar_item_colorful_cell),
        MEETING_OR_MULTI(R.layout.calendar_item_colorful_cell),
        INLINE_PHOTO(R.layout.agenda_inline_photo_schedule_entry),
        SCHEDULE_REMINDER(R.layout.agenda_schedule_reminder_entry),
        AVAILABILITY_REMINDER(R.layout.availability_calendar_upsell),
        SCHEDULE_REQUEST(R.layout.schedule_request_entry),
        COVER_CELL(R.layout.shift_request);

        /**
         * The layout resource associated with this ViewType
         */
        @LayoutRes
        private final int layoutResId;

        public int getLayoutResId() {
            return layoutResId;
        }

        /**
         * Creates a ViewType
         *
         * @param layout The resource id that is inflated as this view type's layout.
         */
        ViewType(@LayoutRes final int layout) {
            this.layoutResId = layout;
        }
    }

    /**
     * Creates a new adapter for the Agenda View.
     *
     * @param clickListener          The object that will respond to click actions.
     * @param shiftRequestListener   The listener for interactions associated with shift requests.
     * @param availabilityListener   The availbility listener for interactions associated with
     *                               the availability upsell view.
     */
    public AgendaViewAdapter(
            @NonNull final CalendarItemListener clickListener,
            @NonNull final ShiftRequestListener shiftRequestListener,
            @NonNull final AvailabilityListener availabilityListener
            ) {
        this.clickListener = clickListener;
        this.shiftRequestListener = shiftRequestListener;
        this.availabilityListener = availabilityListener;
        // Set before the store is built with this adapter. RecyclerView rejects changing stable
        // ids once observers are registered.
        setHasStableIds(true);
        itemStore = new AgendaItemStore(this);
    }

    /**
     * @return The total number of items in this adapter
     */
    @Override
    public int getItemCount() {
        return itemStore.getCount();
    }

    /**
     * Given a position, obtain the stable id.
     *
     * @param position Adapter position to query
     * @return Stable id corresponding to the specified position
     * @see #hasStableIds()
     */
    @Override
    public long getItemId(final int position) {
        // The id comes from the hash of the item's id. A position with no item yields 0.
        final CalendarItem shift = itemStore.getItem(position);
        return shift != null ? shift.getId().hashCode() : 0;
    }

    /**
     * Get the view type of each item in this adapter.
     *
     * @param position index to interrogate
     * @return The view type corresponding to the position index.
     */
    @Override
    public int getItemViewType(final int position) {
        final CalendarItem shiftRequest = itemStore.getItem(position);
        // Every position is expected to hold an item here.
        assert shiftRequest != null;

        final boolean isGetShiftCover = CalendarItemUtils.isGetShiftCover(shiftRequest);
        final boolean isWeekUpdate = CalendarItemUtils.isWeekUpdate(shiftRequest);
        final boolean isAgendaSectionEntry = CalendarItemUtils.isAgendaSectionEntry(shiftRequest);
        final boolean isMultiDayTimeOff = CalendarItemUtils.isMultiDayTimeOff(shiftRequest);
        final boolean isMeeting = CalendarItemUtils.isMeeting(shiftRequest);
        final boolean isMulti = CalendarItemUtils.isMulti(shiftRequest);
        final boolean isInlinePhoto = CalendarItemUtils.isInlinePhoto(shiftRequest);
        final boolean isScheduleReminder = CalendarItemUtils.isScheduleReminder(shiftRequest);
        final boolean isAvailabilityReminder = CalendarItemUtils.isAvailabilityReminder(shiftRequest);
        final boolean isTimeOff = CalendarItemUtils.isTimeOff(shiftRequest);
        final boolean isCoverCell = CalendarItemUtils.isCoverCell(shiftRequest);
        final boolean isCoverCellOther = CalendarItemUtils.isCoverCellOther(shiftRequest);

        // Checked first, so a cover cell wins over any other flag the item also has.
        if (isCoverCell || isCoverCellOther) {
            return ViewType.COVER_CELL.ordinal();
        }

        if (isGetShiftCover) {
            return ViewType.GET_SHIFT_COVER.ordinal();
        }

        if (isWeekUpdate) {
            final Membership membership = shiftRequest.getMembership();
            final WeekUpdate weekUpdate = shiftRequest.getWeekUpdate();
            final ScheduleShiftInfo shiftInfo = shiftRequest.getShiftInfo();
            // A week update missing membership, update or shift info, or with a total of 0, shows
            // the empty layout instead of a wage layout.
            if (membership == null || weekUpdate == null || shiftInfo == null ||
                    weekUpdate.getTotal() == 0) {
                return ViewType.EMPTY_WEEK_UPDATE.ordinal();
            }

            final MembershipMetadata metadata = membership.getMetadata();
            // Missing metadata and a null or empty wage string both count as unset.
            if (metadata == null || TextUtils.isEmpty(metadata.getWage())) {
                return ViewType.WAGE_UNSET_WEEK_UPDATE.ordinal();
            } else {
                return ViewType.WAGE_SET_WEEK_UPDATE.ordinal();
            }
        } else if (isAgendaSectionEntry) {
            return ViewType.AGENDA_SECTION_ENTRY.ordinal();
        } else if (isMultiDayTimeOff) {
            return ViewType.MULTI_DAY_TIME_OFF.ordinal();
        } else if (isTimeOff) {
            return ViewType.TIME_OFF.ordinal();
        } else if (isMeeting || isMulti) {
            return ViewType.MEETING_OR_MULTI.ordinal();
        } else if (isInlinePhoto) {
            return ViewType.INLINE_PHOTO.ordinal();
        } else if (isScheduleReminder) {
            return ViewType.SCHEDULE_REMINDER.ordinal();
        } else if (isAvailabilityReminder) {
            return ViewType.AVAILABILITY_REMINDER.ordinal();
        } else {
            // Anything that matches no flag falls back to the schedule request layout.
            return ViewType.SCHEDULE_REQUEST.ordinal();
        }
    }

    /**
     * Gets the shift request items for an index.
     *
     * @param index The index location.
     * @return The shift request.
     */
    public CalendarItem getItem(final int index) {
        return itemStore.getItem(index);
    }

    /**
     * Find the position starting from the beginning of this instant in the user's current time
     * zone.
     *
     * @param currentDayStart The instant defining the start of the current day.
     * @return The position of this instant.
     */
    @Nullable
    public Integer findTodayIndex(@NonNull final DateTime currentDayStart) {
        // Linear scan for the first date entry whose start timestamp exactly equals
        // currentDayStart.getMillis(). Null items and non-date items are skipped. Null is returned when
        // nothing matches or the store is empty.
        int index = 0;
        for (final int itemCount = itemStore.getCount(); index < itemCount; index++) {
            final CalendarItem shift = itemStore.getItem(index);
            if (shift == null || !CalendarItemUtils.isDateEntry(shift)) {
                continue;
            }
            final Long timestamp = shift.getEntry().getStartTimestamp();
            final long midnightTimestamp = currentDayStart.getMillis();
            if (timestamp != null && timestamp == midnightTimestamp) {
                return index;
            }
        }
        return null;
    }

    /**
     * Bind a schedule view holder to a position index.
     *
     * @param holder   Calendar item holder to bind.
     * @param position Adapter position to query
     */
    @Override
    public void onBindViewHolder(@NonNull final ScheduleViewHolder holder, final int position) {
        final CalendarItem shift = itemStore.getItem(position);
        // A position with no item leaves the holder as it was last bound.
        if (shift != null) {
            holder.bind(shift);
        }
    }

    /**
     * Creates a new ScheduleViewHolder for displaying a ViewType Layout.
     *
     * @param parent   The view group.
     * @param viewType The view type.
     * @return The ScheduleViewHolder.
     */
    @Override
    public ScheduleViewHolder onCreateViewHolder(@NonNull final ViewGroup parent,
            final int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Reverses the ordinal encoding from getItemViewType.
        final ViewType type = ViewType.values()[viewType];
        final View root = inflater.inflate(type.getLayoutResId(), parent, false);

        switch (type) {
            case GET_SHIFT_COVER:
                return new GetShiftCoverHolder(root, clickListener);
            case EMPTY_WEEK_UPDATE:
                return new EmptyWeekUpdateHolder(root, clickListener);
            case WAGE_SET_WEEK_UPDATE:
                return new WageSetWeekUpdateHolder(root, clickListener);
            case WAGE_UNSET_WEEK_UPDATE:
                return new WageUnsetWeekUpdateHolder(root, clickListener);
            case AGENDA_SECTION_ENTRY:
                return new AgendaSectionEntryHolder(root, clickListener);
            case MULTI_DAY_TIME_OFF:
                return new MultiDayTimeOffHolder(root, clickListener);
            case TIME_OFF:
                return new TimeOffHolder(root, clickListener);
            case MEETING_OR_MULTI:
                return new MeetingOrMultiHolder(root, clickListener);
            case INLINE_PHOTO:
                return new InlinePhotoHolder(root, clickListener);
            case SCHEDULE_REMINDER:
                return new ScheduleReminderHolder(root, clickListener);
            case AVAILABILITY_REMINDER:
                // Only the availability upsell uses the availability listener, and only cover
                // cells use the shift request listener. The rest share the click listener.
                return new AgendaAvailabilityUpsellHolder(root, availabilityListener);
            case SCHEDULE_REQUEST:
                return new ScheduleRequestHolder(root, clickListener);
            case COVER_CELL:
                return new CoverCellHolder(root, shiftRequestListener);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Sets the view model factory responsible for emitting updates to async data.
     *
     * @param agendaViewModelFactory Used to create agenda View models.
     */
    public void setViewModelFactory(@NonNull final AgendaViewModelFactory agendaViewModelFactory) {
        // Items reach the store from the factory's item source.
        itemStore.setItemSource(agendaViewModelFactory.getItemSource());
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        // Clears the store's item source when the adapter leaves the RecyclerView. Only
        // setViewModelFactory sets it again.
        itemStore.setItemSource(null);
        super.onDetachedFromRecyclerView(recyclerView);
    }
}
