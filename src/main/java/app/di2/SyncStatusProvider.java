/*
 * Supplies a SocketConfig from NetworkModule.provideAnalyticsConfig, which takes the CrewSession.
 * get resolves the session through crewSessionProvider on every call and passes it to provide.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import api2.CrewSession;
import app.socket.SocketConfig;
import javax.inject.Provider;

public final class SyncStatusProvider implements Factory<SocketConfig> {
    public static SocketConfig provide(NetworkModule instance, CrewSession crewSession) {
        // The session is read when get runs, not when the factory is created; a null config from
        // the module throws a NullPointerException.
        SocketConfig socketConfig = Preconditions.checkNotNullFromProvides(instance.provideAnalyticsConfig(crewSession));
        return socketConfig;
    }

    private final NetworkModule instance;
    private final Provider<CrewSession> crewSessionProvider;

    public SyncStatusProvider(NetworkModule instance, Provider<CrewSession> crewSessionProvider) {
        this.instance = instance;
        this.crewSessionProvider = crewSessionProvider;
    }

    @Override
    public SocketConfig get() {
        return provide(instance, crewSessionProvider.get());
    }

    public static SyncStatusProvider create(NetworkModule instance, Provider<CrewSession> crewSessionProvider) {
        return new SyncStatusProvider(instance, crewSessionProvider);
    }
}
