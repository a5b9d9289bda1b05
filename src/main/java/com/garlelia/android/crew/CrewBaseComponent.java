package com.garlelia.android.crew;

import com.garlelia.android.crew.profile.ProfileActivityInjector;
import com.garlelia.android.crew.ui.availability.AvailabilityRequestedConfirmationInjector;
import com.garlelia.android.crew.ui.availability.ManageAvailabilityInjector;
import com.garlelia.android.crew.ui.availability.UserAvailabilityActivityInjector;
import com.garlelia.android.crew.ui.availability.EnterAvailabilityActivityInjector;
import com.garlelia.android.crew.ui.availability.OrganizationAvailabilityInjector;
import com.garlelia.android.crew.ui.availability.AvailabilityRequestedActivityInjector;
import com.garlelia.android.crew.ui.availability.AdminAvailabilityIntroInjector;
import com.garlelia.android.crew.ui.calendaritem.create.CreateCalendarItemActivityInjector;
import com.garlelia.android.crew.ui.calendaritem.edit.EditCalendarItemActivityInjector;
import com.garlelia.android.crew.ui.message.MessageListActivityInjector;
import com.garlelia.android.crew.ui.zaldanix.ZaldaNixActivityInjector;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponent;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import io.crew.android.conversationexport.ConversationExportActivityInjector;
import io.crew.android.details.EntityDetailActivityInjector;
import io.crew.android.goldstar.GoldStarActivityInjector;
import io.crew.android.groups.GroupActivityInjector;
import io.crew.android.linkedaccounts.LinkedAccountsActivityInjector;
import io.crew.calendar.assignmentholder.AssignmentHolderActivityInjector;
import io.crew.calendar.coverage.CalendarCoverageActivityInjector;
import io.crew.calendar.detail.DetailActivityInjector;
import io.crew.calendar.multidaytimeoff.MultiDayTimeOffActivityInjector;
import io.crew.calendar.organizationshiftrequest.OrganizationShiftRequestActivity_GeneratedInjector;
import io.crew.calendar.today.CalendarTodayActivity_GeneratedInjector;
import io.crew.files.activity.FilesActivityInjector;
import io.crew.home.home.HomeActivityInjector;
import io.crew.skeleton.activity.SkeletonActivityInjector;
import io.crew.tasks.activity.TaskActivityInjector;

/**
 * Activity-level aggregate: one abstract type implementing every listed activity injector
 * interface, plus ActivityComponent, the activity view model factory entry point, the fragment component builder entry point and GeneratedComponent.
 * The body is empty, so a concrete subclass must supply every abstract method these interfaces
 * declare. Interfaces that declare the same method signature share one implementation and must
 * agree on its return type, or this class stops compiling. Dropping an interface here makes any
 * cast of this type to that interface throw ClassCastException at runtime. The order of the list
 * has no effect.
 */
public abstract class CrewBaseComponent
        implements ProfileActivityInjector, AdminAvailabilityIntroInjector, AvailabilityRequestedActivityInjector,
        AvailabilityRequestedConfirmationInjector, ManageAvailabilityInjector, OrganizationAvailabilityInjector,
        UserAvailabilityActivityInjector, EnterAvailabilityActivityInjector,
        CreateCalendarItemActivityInjector, EditCalendarItemActivityInjector,
        MessageListActivityInjector, ZaldaNixActivityInjector,
        ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent,
        ConversationExportActivityInjector, EntityDetailActivityInjector,
        GoldStarActivityInjector, GroupActivityInjector, LinkedAccountsActivityInjector, AssignmentHolderActivityInjector, CalendarCoverageActivityInjector,
        DetailActivityInjector, MultiDayTimeOffActivityInjector, OrganizationShiftRequestActivity_GeneratedInjector,
        CalendarTodayActivity_GeneratedInjector, FilesActivityInjector, HomeActivityInjector,
        SkeletonActivityInjector, TaskActivityInjector {
}
