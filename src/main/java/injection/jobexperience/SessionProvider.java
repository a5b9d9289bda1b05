package injection.jobexperience;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.garlelia.android.crew.WaitHelper;

/**
 * Dagger Factory that returns the WaitHelper from JobExperienceModule.provideEditor on each get(),
 * and throws through checkNotNullFromProvides if that result is null.
 */
public final class SessionProvider implements Factory<WaitHelper>
{
    public static WaitHelper provide(JobExperienceModule instance)
    {
        return Preconditions.checkNotNullFromProvides(instance.provideEditor());
    }

    private final JobExperienceModule instance;

    public SessionProvider(JobExperienceModule instance) {
        this.instance = instance;
    }

    @Override
    public WaitHelper get() {
        return provide(instance);
    }

    public static SessionProvider create(JobExperienceModule instance) {
        return new SessionProvider(instance);
    }
}
