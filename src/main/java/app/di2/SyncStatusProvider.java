package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import api2.CrewSession;
import app.socket.SocketConfig;

public final class SyncStatusProvider implements Factory<SocketConfig> {
    /**
     * The session is the only input passed to provideAnalyticsConfig.
     */
    public static SocketConfig provide(NetworkModule instance, CrewSession crewSession) {
        SocketConfig socketConfig = Preconditions.checkNotNullFromProvides(instance.provideAnalyticsConfig(crewSession));
        return socketConfig;
    }
}
