package injection.jobexperience;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.garlelia.android.crew.profile.jobexperience.JobExperienceFragment;

import profileedit.EditJobResult;
import addon.IntegrationCapabilities;

/**
 * Component that injects a JobExperienceFragment. The Builder must get both live data holders, the
 * fragment and the lifecycle owner before build().
 */
public interface JobExperienceComponentBuilderHolder
{
    void inject(JobExperienceFragment fragment);

    interface Builder
    {
        Builder viewModelState(MutableLiveData<EditJobResult> viewModelState);

        Builder viewState(MutableLiveData<IntegrationCapabilities> viewState);

        Builder fragment(Fragment fragment);

        Builder lifecycleOwner(LifecycleOwner lifecycleOwner);

        JobExperienceComponentBuilderHolder build();
    }
}
