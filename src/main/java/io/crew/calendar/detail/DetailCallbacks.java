/*
 * Lists the events a detail screen reports: title, note, date and flag changes, a user change
 * given as a schedule id, readiness and dismissal.
 */
package io.crew.calendar.detail;

import app.calendar.ExternalUser;

interface DetailCallbacks {

    void onTitleChanged(final String title);

    void onActivityReady(final ExternalUser externalUser);

    void onFragmentReady(final ActionItem actionItem);

    void onFlagChanged(final String itemId, final boolean flag);

    void onNoteChanged(final String note);

    void onDateChanged(final String date);

    void onUserChanged(final String scheduleId);

    void onDismissed(final ExternalUser externalUser);

}
