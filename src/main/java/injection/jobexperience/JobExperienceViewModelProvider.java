package injection.jobexperience;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import androidx.fragment.app.Fragment;

import com.garlelia.android.crew.profile.jobexperience.JobExperienceViewModel;

public final class JobExperienceViewModelProvider
        implements Factory<JobExperienceViewModel>
{
    /**
     * Has the module create the view model for this fragment with the factory passed in, then
     * returns it.
     */
    public static JobExperienceViewModel provide(JobExperienceModule instance,
                                                 Fragment fragment,
                                                 JobExperienceViewModelFactory factory)
    {
        return Preconditions.checkNotNullFromProvides(instance.createJobExperienceViewModel(fragment, factory));
    }
}
