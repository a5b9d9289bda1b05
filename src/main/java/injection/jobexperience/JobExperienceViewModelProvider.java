package injection.jobexperience;

import androidx.fragment.app.Fragment;

import com.garlelia.android.crew.profile.jobexperience.JobExperienceViewModel;

public final class JobExperienceViewModelProvider
        implements pd.c_2<JobExperienceViewModel>
{
    /**
     * Has the module create the view model for this fragment with the factory passed in, then
     * returns it.
     */
    public static JobExperienceViewModel provide(JobExperienceModule instance,
                                                 Fragment fragment,
                                                 JobExperienceViewModelFactory factory)
    {
        return pd.e_2.d(instance.createJobExperienceViewModel(fragment, factory));
    }
}
