/*
 * Dagger Factory for JobExperienceViewModel. get() fetches a Fragment and a
 * JobExperienceViewModelFactory from their providers and hands both to
 * JobExperienceModule.createJobExperienceViewModel through the static provide. The module instance
 * is fixed at construction, while both providers are asked again on every get().
 */
package injection.jobexperience;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import androidx.fragment.app.Fragment;

import com.garlelia.android.crew.profile.jobexperience.JobExperienceViewModel;
import javax.inject.Provider;

public final class JobExperienceViewModelProvider
        implements Factory<JobExperienceViewModel>
{
    public static JobExperienceViewModel provide(JobExperienceModule instance,
                                                 Fragment fragment,
                                                 JobExperienceViewModelFactory factory)
    {
        // checkNotNullFromProvides turns a null result from the module into an exception instead
        // of passing it on.
        return Preconditions.checkNotNullFromProvides(instance.createJobExperienceViewModel(fragment, factory));
    }

    private final JobExperienceModule instance;
    private final Provider<Fragment> fragmentProvider;
    private final Provider<JobExperienceViewModelFactory> factoryProvider;

    public JobExperienceViewModelProvider(JobExperienceModule instance, Provider<Fragment> fragmentProvider, Provider<JobExperienceViewModelFactory> factoryProvider) {
        this.instance = instance;
        this.fragmentProvider = fragmentProvider;
        this.factoryProvider = factoryProvider;
    }

    @Override
    public JobExperienceViewModel get() {
        // Provider order matters only for side effects: the fragment is obtained first, then the
        // factory.
        return provide(instance, fragmentProvider.get(), factoryProvider.get());
    }

    public static JobExperienceViewModelProvider create(JobExperienceModule instance, Provider<Fragment> fragmentProvider, Provider<JobExperienceViewModelFactory> factoryProvider) {
        return new JobExperienceViewModelProvider(instance, fragmentProvider, factoryProvider);
    }
}
