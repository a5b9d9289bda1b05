/*
 * Dagger Factory that yields a String by passing a Bundle to JobExperienceModule.getProfileId.
 * get() fetches the Bundle from argProvider on every call; the static provide does the same work
 * for callers that already hold a Bundle.
 */
package injection.jobexperience;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.os.Bundle;
import javax.inject.Provider;

public final class JobExperienceArgumentsProvider implements Factory<String>
{
    public static String provide(JobExperienceModule instance, Bundle arg)
    {
        // checkNotNullFromProvides throws if getProfileId returns null.
        return Preconditions.checkNotNullFromProvides(instance.getProfileId(arg));
    }

    private final JobExperienceModule instance;
    private final Provider<Bundle> argProvider;

    public JobExperienceArgumentsProvider(JobExperienceModule instance, Provider<Bundle> argProvider) {
        this.instance = instance;
        this.argProvider = argProvider;
    }

    @Override
    public String get() {
        return provide(instance, argProvider.get());
    }

    public static JobExperienceArgumentsProvider create(JobExperienceModule instance, Provider<Bundle> argProvider) {
        return new JobExperienceArgumentsProvider(instance, argProvider);
    }
}
