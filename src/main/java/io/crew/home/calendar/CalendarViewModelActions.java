/*
 * Calendar view model operations: observe sync state through a Boolean callback, refresh, and set
 * a Long date range or organization id.
 */
package io.crew.home.calendar;

import com.google.common.collect.Range;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface CalendarViewModelActions {
    void observeSyncState(final Function1<? super Boolean, Unit> callback);
    void onRefresh();
    void setDateRange(final Range<Long> range);
    void setOrganizationId(final String organizationId);
}
