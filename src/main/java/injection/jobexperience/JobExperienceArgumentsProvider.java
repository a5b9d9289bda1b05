package injection.jobexperience;

import android.os.Bundle;

public final class JobExperienceArgumentsProvider implements pd.c_2<String>
{
    /**
     * Returns the profile id that the module reads from the given arguments bundle.
     */
    public static String provide(JobExperienceModule instance, Bundle arg)
    {
        return pd.e_2.d(instance.getProfileId(arg));
    }
}
