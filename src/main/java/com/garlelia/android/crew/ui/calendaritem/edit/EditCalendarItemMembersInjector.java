/*
 * Assigns the batch API and calendar item repository straight into the edit activity's fields.
 */
package com.garlelia.android.crew.ui.calendaritem.edit;

import app.api.BatchApi;
import app.data.CalendarItemRepository;

public final class EditCalendarItemMembersInjector {
    public static void injectBatchWebService(
        EditCalendarItemActivity instance,
        BatchApi batchApi
    ) {
        // The BatchApi argument is stored in the field named batchWebService.
        instance.batchWebService = batchApi;
    }

    public static void injectCalendarItemRepository(
        EditCalendarItemActivity instance,
        CalendarItemRepository calendarItemRepository
    ) {
        instance.calendarItemRepository = calendarItemRepository;
    }
}
