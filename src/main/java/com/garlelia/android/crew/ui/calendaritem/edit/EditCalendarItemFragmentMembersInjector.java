/*
 * Static setters that inject four data-access objects into an EditCalendarItemPresenter by
 * assigning its fields directly. Those fields must therefore stay visible within this package, and
 * each setter just stores the value it is given.
 */
package com.garlelia.android.crew.ui.calendaritem.edit;

import app.data.dao.CalendarItemDao;
import app.data.dao.MembershipDao;
import app.data.dao.OrganizationDao;
import app.data.dao.RecurrenceScheduleDao;

public final class EditCalendarItemFragmentMembersInjector {
    public static void injectCalendarItemDao(
        EditCalendarItemPresenter instance,
        CalendarItemDao calendarItemDao
    ) {
        instance.calendarItemDao = calendarItemDao;
    }

    public static void injectOrganizationDao(
        EditCalendarItemPresenter instance,
        OrganizationDao organizationDao
    ) {
        instance.organizationDao = organizationDao;
    }

    /**
     * The MembershipDao argument is stored in the organizationMembershipDao field.
     */
    public static void injectOrganizationMembershipDao(
        EditCalendarItemPresenter instance,
        MembershipDao membershipDao
    ) {
        instance.organizationMembershipDao = membershipDao;
    }

    public static void injectRecurrenceScheduleDao(
        EditCalendarItemPresenter instance,
        RecurrenceScheduleDao recurrenceScheduleDao
    ) {
        instance.recurrenceScheduleDao = recurrenceScheduleDao;
    }
}
