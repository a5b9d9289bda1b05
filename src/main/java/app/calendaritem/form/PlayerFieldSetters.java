/*
 * Static helpers that each assign one dependency directly into a field of a ScheduleViewModel,
 * with no null checks and no return value. The eight setters cover repositories, week-definition
 * live data and the observable user store.
 */
package app.calendaritem.form;

import app.data.CalendarItemRepository;
import app.data.JobRepository;
import app.data.CompositeMembershipRepository;
import app.data.GroupRepository;
import app.data.OrganizationRepository;
import app.data.WeekDefinitionLiveData;
import app.data.ShiftRepository;
import app.listdiff.ObservableStore;
import app.model.User;

public final class PlayerFieldSetters {
    /**
     * Writes the field directly, so a second call simply replaces the earlier value.
     */
    public static void setCalendarItemRepository(ScheduleViewModel viewModel, CalendarItemRepository repository) {
        viewModel.calendarItemRepository = repository;
    }

    public static void setJobRepository(ScheduleViewModel viewModel, JobRepository repository) {
        viewModel.jobRepository = repository;
    }

    public static void setCompositeOrganizationMembershipRepository(ScheduleViewModel viewModel, CompositeMembershipRepository repository) {
        viewModel.mCompositeOrganizationMembershipRepository = repository;
    }

    public static void setGroupRepository(ScheduleViewModel viewModel, GroupRepository repository) {
        viewModel.mGroupRepository = repository;
    }

    public static void setOrganizationRepository(ScheduleViewModel viewModel, OrganizationRepository repository) {
        viewModel.mOrganizationRepository = repository;
    }

    public static void setUserCache(ScheduleViewModel viewModel, ObservableStore<User> userCache) {
        viewModel.mUserCache = userCache;
    }

    /**
     * The two weekly setters take a live-data type and a ShiftRepository, so their parameter types
     * do not match their names.
     */
    public static void setWeeklyDefinitionsSummaryRepository(ScheduleViewModel viewModel, WeekDefinitionLiveData repository) {
        viewModel.weeklyDefinitionsSummaryRepository = repository;
    }

    public static void setWeeklyShiftSummaryRepository(ScheduleViewModel viewModel, ShiftRepository repository) {
        viewModel.weeklyShiftSummaryRepository = repository;
    }
}
