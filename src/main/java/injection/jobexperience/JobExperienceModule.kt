/*
 * Dagger bindings for the job experience screen. The host activity's intent extras supply both the
 * required profile id and an optional job experience parsed from JSON with Gson, and the view
 * model is built through the injected factory.
 */
package injection.jobexperience

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.garlelia.android.crew.WaitHelper
import com.garlelia.android.crew.profile.jobexperience.JobExperienceViewModel
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import profileedit.EditJobExperienceData

@Module
class JobExperienceModule {

    @Provides
    fun provideEditor(): WaitHelper = WaitHelper()

    @Provides
    fun createJobExperienceViewModel(
        fragment: Fragment,
        factory: JobExperienceViewModelFactory
    ): JobExperienceViewModel {
        // ViewModelProvider returns the instance already stored for this fragment when one exists,
        // so each provision reuses it but sets the lifecycle owner again.
        return ViewModelProvider(fragment, factory).get(JobExperienceViewModel::class.java)
            .apply {
                setLifecycleOwner(fragment)
            }
    }

    @Provides
    fun isActive(jobExperienceData: EditJobExperienceData?): Boolean {
        // Only an explicit false yields false; missing data or a null flag counts as true.
        return jobExperienceData?.isCurrentUser != false
    }

    @Provides
    fun getIntentExtras(fragment: Fragment): Bundle? = fragment.requireActivity().intent.extras

    @Provides
    fun getProfileId(arguments: Bundle?): String = arguments?.getString(
        "profileId"
    ) ?: throw IllegalStateException("Should not happen, no profile id")

    @Provides
    fun parseJobExperience(arguments: Bundle?, gson: Gson): EditJobExperienceData? {
        // Null when there are no extras or no job_experience entry; malformed JSON makes Gson
        // throw.
        return arguments?.getString("job_experience")?.let { json ->
            gson.fromJson(
                json,
                EditJobExperienceData::class.java
            )
        }
    }
}
