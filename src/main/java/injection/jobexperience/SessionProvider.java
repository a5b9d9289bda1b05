package injection.jobexperience;

import com.garlelia.android.crew.WaitHelper;

public final class SessionProvider implements pd.c_2<WaitHelper>
{
    /**
     * Returns the WaitHelper that the module's provideEditor creates.
     */
    public static WaitHelper provide(JobExperienceModule instance)
    {
        return pd.e_2.d(instance.provideEditor());
    }
}
