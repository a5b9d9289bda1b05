/*
 * Produces a WaitHelper from GroupDetailAddToEveryoneModule.provideDeviceInfo, which takes no
 * arguments, so get only passes the stored module to provide.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.garlelia.android.crew.WaitHelper;

public final class CrewProvider implements Factory<WaitHelper> {
    public static WaitHelper provide(GroupDetailAddToEveryoneModule instance) {
        // A null WaitHelper makes checkNotNullFromProvides throw a NullPointerException.
        WaitHelper waitHelper = Preconditions.checkNotNullFromProvides(instance.provideDeviceInfo());
        return waitHelper;
    }

    private final GroupDetailAddToEveryoneModule instance;

    public CrewProvider(GroupDetailAddToEveryoneModule instance) {
        this.instance = instance;
    }

    @Override
    public WaitHelper get() {
        return provide(instance);
    }

    public static CrewProvider create(GroupDetailAddToEveryoneModule instance) {
        return new CrewProvider(instance);
    }
}
