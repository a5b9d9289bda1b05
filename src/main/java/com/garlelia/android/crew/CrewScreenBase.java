package com.garlelia.android.crew;

import com.garlelia.android.crew.ui.availability.AvailabilityComponentInjector;
import com.garlelia.android.crew.ui.availability.MinMaxHoursAvailabilityInjector;
import com.garlelia.android.crew.ui.availability.MinMaxShiftAvailabilityInjector;
import com.garlelia.android.crew.ui.availability.UserAvailabilityFragmentInjector;
import com.garlelia.android.crew.ui.availability.AvailabilityDetailInjector;
import com.garlelia.android.crew.ui.availability.DaysOfWeekAvailabilityInjector;
import com.garlelia.android.crew.ui.availability.RequestedAvailabilityFragmentInjector;
import com.garlelia.android.crew.ui.availability.TimesOfDayAvailabilityFragmentInjector;

import app.drawer.DrawerEntryPoint;
import app.drawer.NpsEntryPoint;
import app.drawer.OptInEntryPoint;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.internal.GeneratedComponent;
import app.calendaritem.form.Injectable;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import io.crew.android.conversationexport.ConversationExportFragmentCallback;
import io.crew.android.goldstar.GoldStarRecipientFragmentInjector;
import io.crew.android.goldstar.GoldStarReasonDialogInjector;
import io.crew.android.goldstar.GoldStarMessageDetailsInjector;
import io.crew.android.goldstar.GoldStarCustomReasonInjector;
import io.crew.android.goldstar.GoldStarReasonFragmentInjector2;
import io.crew.android.groups.list.GroupListFragmentInjector;
import io.crew.android.jobs.JobPickerFragmentInjector;
import io.crew.android.linkedaccounts.LinkedAccountsFragmentInjector;
import io.crew.android.membershippicker.MembershipPickerFragmentInjector;
import io.crew.calendar.approval.CoverApprovalFragmentInjector;
import io.crew.calendar.assignment.AssignmentFragmentInjector;
import io.crew.calendar.coverage.CoverageFragmentInjector;
import io.crew.calendar.detail.DetailFragmentInjector;
import io.crew.calendar.multidaytimeoff.MultiDayTimeOffFragmentInjector;
import io.crew.calendar.recurrence.RecurrenceContainerFragment_GeneratedInjector;
import io.crew.calendar.shiftrequest.ShiftRequestFragment_GeneratedInjector;
import io.crew.calendar.today.CalendarTodayFragment_GeneratedInjector;
import io.crew.files.browser.BrowserFragmentForMoveInjector;
import io.crew.files.browser.BrowserFragmentInjector;
import io.crew.files.preview.PreviewFragmentInjector;
import io.crew.home.admin.AdminFragmentInjector;
import io.crew.home.calendar.CalendarFragmentComponent;
import io.crew.home.calendar.CalendarFragmentInjector;
import io.crew.home.inbox.CoworkerFragmentInjector;
import io.crew.home.inbox.InboxFragmentInjector;
import io.crew.skeleton.detail.SkeletonDetailFragmentInjector;
import io.crew.skeleton.list.SkeletonListFragmentInjector;
import io.crew.tasks.assign.AssignFragmentInjector;
import io.crew.tasks.assignedto.AssignedToFragmentInjector;
import io.crew.tasks.assignselect.AssignSelectFragmentInjector;
import io.crew.tasks.detail.TaskDetailFragmentInjector;
import io.crew.tasks.execution.ExecutionFragmentInjector;
import io.crew.tasks.history.HistoryFragmentInjector;
import io.crew.tasks.list.TaskCustomFilterFragmentInjector;
import io.crew.tasks.list.TaskListFragmentInjector;
import io.crew.tasks.proof.ProofDetailInjector;
import io.crew.tasks.proof.ProofProviderInjector;
import io.crew.tasks.proof.ProofSelectInjector;
import io.crew.tasks.recurrence.RecurrenceContainerInjector;
import io.crew.tasks.template.TemplateSelectInjector;
import io.crew.tasks.upsert.UpsertFragmentInjector;

import app.conversation.navigation.ConversationDetailListener;
import app.conversation.navigation.LocationConversationDetailListener;

/**
 * Fragment-level aggregate of the same kind as CrewBaseComponent. It combines the fragment and
 * dialog injectors for availability, gold star, groups, jobs, linked accounts, membership picking,
 * calendar, files, home, skeleton and task screens. It also takes on roles that are not injectors:
 * DefaultViewModelFactories.FragmentEntryPoint, argument injection and holding (ArgsInjector, ArgsHolder), the
 * conversation export and conversation detail callbacks, and the drawer, NPS and opt-in entry
 * points. The body is empty, so a concrete subclass must implement every abstract method of all of
 * them. Where two interfaces declare the same signature, one implementation serves both, and their
 * return types must be compatible or the class does not compile. Because the callbacks sit on the
 * same type as the injectors, one instance answers both injection requests and navigation calls.
 * Removing an interface makes a cast of this type to it throw ClassCastException. The order of the
 * list has no effect.
 */
public abstract class CrewScreenBase
        implements AvailabilityComponentInjector, MinMaxHoursAvailabilityInjector, MinMaxShiftAvailabilityInjector,
        UserAvailabilityFragmentInjector, AvailabilityDetailInjector, DaysOfWeekAvailabilityInjector,
        RequestedAvailabilityFragmentInjector, TimesOfDayAvailabilityFragmentInjector, Injectable,
        FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent, ConversationExportFragmentCallback,
        ConversationDetailListener, LocationConversationDetailListener,
        GoldStarCustomReasonInjector, GoldStarReasonDialogInjector,
        GoldStarMessageDetailsInjector, GoldStarReasonFragmentInjector2,
        GoldStarRecipientFragmentInjector, GroupListFragmentInjector, JobPickerFragmentInjector,
        LinkedAccountsFragmentInjector, MembershipPickerFragmentInjector, CoverApprovalFragmentInjector,
        AssignmentFragmentInjector, CoverageFragmentInjector, DetailFragmentInjector,
        MultiDayTimeOffFragmentInjector, RecurrenceContainerFragment_GeneratedInjector,
        ShiftRequestFragment_GeneratedInjector, CalendarTodayFragment_GeneratedInjector,
        BrowserFragmentForMoveInjector, BrowserFragmentInjector, PreviewFragmentInjector,
        AdminFragmentInjector, CalendarFragmentInjector, CalendarFragmentComponent, DrawerEntryPoint,
        OptInEntryPoint, NpsEntryPoint, CoworkerFragmentInjector,
        InboxFragmentInjector, SkeletonDetailFragmentInjector, SkeletonListFragmentInjector,
        AssignFragmentInjector, AssignedToFragmentInjector, AssignSelectFragmentInjector,
        TaskDetailFragmentInjector, ExecutionFragmentInjector, HistoryFragmentInjector,
        TaskCustomFilterFragmentInjector, TaskListFragmentInjector, ProofDetailInjector,
        ProofSelectInjector, ProofProviderInjector, RecurrenceContainerInjector,
        TemplateSelectInjector, UpsertFragmentInjector, calendar.filter.ui.CalendarFilterFragmentInjector {

}
