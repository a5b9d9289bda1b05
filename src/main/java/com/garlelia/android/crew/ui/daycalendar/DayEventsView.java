/*
 * A scrolling container that hosts the day's event list and an optional actions panel.
 * setupEventsView stores the adapter and attaches it to the inner RecyclerView; it must run before
 * updateEvents, which pushes items to that adapter. updateEvents then derives two flags from the
 * items (exactly one shift, and a cover request pending for the user). It passes these, with the
 * permissions and ids, to the actions view and then asks that view to refresh its visibility.
 */
package com.garlelia.android.crew.ui.daycalendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlelia.android.crew.R;
import app.calendar.CalendarItem;
import com.garlelia.android.crew.ui.schedule.CalendarItemUtils;

import io.crew.android.models.calendaritems.CalendarItemDetail;
import io.crew.android.models.calendaritems.CalendarItemMembershipStatus;

import java.util.List;
import java.util.Objects;

public final class DayEventsView extends NestedScrollView {

    private DayCalendarEventsAdapter eventsAdapter;

    public DayEventsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * True only for exactly one shift; an empty list or two shifts give false.
     */
    private boolean hasSingleShift(List<CalendarItem> calendarItems) {
        int count = 0;
        for (CalendarItem calendarItem : calendarItems) {
            if (CalendarItemUtils.isShift(calendarItem)) {
                count++;
            }
        }
        return count == 1;
    }

    private boolean hasShiftCoverRequestPending(List<CalendarItem> calendarItems, String currentUserId) {
        for (CalendarItem calendarItem : calendarItems) {
            if (CalendarItemUtils.isShift(calendarItem)) {
                List<CalendarItemDetail> itemDetails = calendarItem.getModel().getMemberships();
                if (itemDetails != null) {
                    for (CalendarItemDetail calendarItemDetail : itemDetails) {
                        // A detail with no user gives a null id, which Objects.equals matches only
                        // when currentUserId is also null.
                        String memberId = calendarItemDetail.getUser() != null ? calendarItemDetail.getUser().getId() : null;
                        if (Objects.equals(memberId, currentUserId) && calendarItemDetail.getStatus() == CalendarItemMembershipStatus.REPLACEMENT_REQUESTED) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public final void updateEvents(List<CalendarItem> calendarItems, String userId, String organizationId, boolean canRequestCover,
                                   boolean canRequestTimeOff, boolean showLaborCostPubliclyWageWeek, int weekGetShiftCoverCount) {
        eventsAdapter.setItems(calendarItems);
        // If the layout has no view with this id, or the view is of another type, the action setup
        // is skipped and only the list updates.
        View view = findViewById(R.id.day_calendar_actions);
        DayCalendarActionsView dayCalendarActionsView = (view instanceof DayCalendarActionsView) ? (DayCalendarActionsView) view
                : null;
        if (dayCalendarActionsView != null) {
            dayCalendarActionsView.setUserAndOrganizationIds(userId, organizationId);
            dayCalendarActionsView.setCalendarInfo(weekGetShiftCoverCount);
            dayCalendarActionsView.setActionPermissions(canRequestCover, canRequestTimeOff,
                    showLaborCostPubliclyWageWeek);
            dayCalendarActionsView.setCanBindToOneShift(hasSingleShift(calendarItems));
            dayCalendarActionsView.setHasShiftCoverRequestPending(hasShiftCoverRequestPending(calendarItems, userId));
            dayCalendarActionsView.setIsFromDetail(false);
            // Called last so that visibility is computed from all the values set just above.
            dayCalendarActionsView.updateActionVisibility();
        }

    }

    public final void setupEventsView(DayCalendarEventsAdapter adapter) {
        this.eventsAdapter = adapter;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL,
                false);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.day_calendar_events_list);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(this.eventsAdapter);
        // Disabled so the RecyclerView does not scroll on its own and the enclosing
        // NestedScrollView handles scrolling.
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Two-argument form used when the view is inflated from XML; it passes a default style
     * attribute of 0.
     */
    public DayEventsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
}
