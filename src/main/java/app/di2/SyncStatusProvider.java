package app.di2;

import api2.CrewSession;
import app.socket.SocketConfig;

public final class SyncStatusProvider implements pd.c_2<SocketConfig> {
    /**
     * The session is the only input passed to provideAnalyticsConfig.
     */
    public static SocketConfig provide(NetworkModule instance, CrewSession crewSession) {
        SocketConfig socketConfig = pd.e_2.d(instance.provideAnalyticsConfig(crewSession));
        return socketConfig;
    }
}
