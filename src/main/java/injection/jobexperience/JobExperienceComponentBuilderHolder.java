/*
 * Contract with one inject method for a JobExperienceFragment, plus a chained Builder. The Builder
 * collects an EditJobResult LiveData, a UserAction LiveData, a Fragment and a LifecycleOwner
 * before build() returns the holder.
 */
package injection.jobexperience;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.garlelia.android.crew.profile.jobexperience.JobExperienceFragment;

import app.profile.state.UserAction;

import profileedit.EditJobResult;

public interface JobExperienceComponentBuilderHolder
{
    void inject(JobExperienceFragment fragment);

    interface Builder
    {
        Builder withResults(MutableLiveData<EditJobResult> viewModelState);

        Builder withState(MutableLiveData<UserAction> viewState);

        Builder initWith(Fragment fragment);

        Builder withLifecycleOwner(LifecycleOwner lifecycleOwner);

        JobExperienceComponentBuilderHolder build();
    }
}
