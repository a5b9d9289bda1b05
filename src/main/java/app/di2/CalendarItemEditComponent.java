/*
 * Declares a component built from a scope id and a CrewScope that injects
 * EditCalendarItemPresenter and also serves AppDependencies. It opens builders for location,
 * profile, job-experience and gold-star picker components.
 */
package app.di2;

import app.location.LocationComponent;
import app.profile.di.ProfileComponent;
import app.scope.CrewScope;
import com.garlelia.android.crew.ui.calendaritem.edit.EditCalendarItemPresenter;
import goldstar.GoldStarPickerComponent;
import appgraph.AppDependencies;
import injection.jobexperience.JobExperienceComponentBuilderHolder;

public interface CalendarItemEditComponent extends AppDependencies {
  void inject(EditCalendarItemPresenter presenter);

  JobExperienceComponentBuilderHolder.Builder jobExperienceComponent();

  LocationComponent.Builder getScopeType();

  ProfileComponent.ProfileComponentBuilder profileBuilder();

  GoldStarPickerComponent.Builder goldStarActivityComponent();

  interface Builder {
    /**
     * scopeId is a plain String; any value compiles, so callers must pass the intended id.
     */
    Builder setScopeId(String scopeId);

    /**
     * Both setters return the builder, so the scope id and the scope chain together before build.
     */
    Builder setScope(CrewScope crewScope);

    CalendarItemEditComponent build();
  }
}
