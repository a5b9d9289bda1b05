package app.di2;

import com.garlelia.android.crew.WaitHelper;

public final class CrewProvider implements pd.c_2<WaitHelper> {
    /**
     * Takes only the module; provideDeviceInfo needs no further inputs.
     */
    public static WaitHelper provide(GroupDetailAddToEveryoneModule instance) {
        WaitHelper waitHelper = pd.e_2.d(instance.provideDeviceInfo());
        return waitHelper;
    }
}
