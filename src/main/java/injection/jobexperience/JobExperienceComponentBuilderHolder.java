package injection.jobexperience;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.garlelia.android.crew.profile.jobexperience.JobExperienceFragment;

import profileedit.EditJobResult;
import profileedit.IntegrationCapabilities;

/**
 * Component that injects a JobExperienceFragment. The Builder must get both live data holders, the
 * fragment and the lifecycle owner before build().
 */
public interface JobExperienceComponentBuilderHolder
{
    void inject(JobExperienceFragment fragment);

    interface Builder
    {
        Builder withResults(MutableLiveData<EditJobResult> viewModelState);

        Builder withState(MutableLiveData<IntegrationCapabilities> viewState);

        Builder initWith(Fragment fragment);

        Builder withLifecycleOwner(LifecycleOwner lifecycleOwner);

        JobExperienceComponentBuilderHolder build();
    }
}
