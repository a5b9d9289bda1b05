package injection.jobexperience;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.os.Bundle;

public final class JobExperienceArgumentsProvider implements Factory<String>
{
    /**
     * Returns the profile id that the module reads from the given arguments bundle.
     */
    public static String provide(JobExperienceModule instance, Bundle arg)
    {
        return Preconditions.checkNotNullFromProvides(instance.getProfileId(arg));
    }
}
