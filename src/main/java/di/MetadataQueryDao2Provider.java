/*
 * Dagger Factory for MetadataQueryDao2 that asks DatabaseModule.provideMetadataQueryDao2 for the
 * DAO, giving it the CrewDatabase that databaseProvider returns at call time.
 */
package di;

import app.di.DatabaseModule;
import io.crew.android.persistence.sqlite.CrewDatabase;
import app.data.dao.MetadataQueryDao2;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MetadataQueryDao2Provider implements Factory<MetadataQueryDao2> {

    /**
     * checkNotNullFromProvides makes a null module result throw NullPointerException instead of
     * being injected.
     */
    public static MetadataQueryDao2 get(DatabaseModule instance, CrewDatabase database) {
        return Preconditions.checkNotNullFromProvides(instance.provideMetadataQueryDao2(database));
    }

    private final DatabaseModule instance;
    private final Provider<CrewDatabase> databaseProvider;

    /**
     * Stores the two dependencies untouched.
     */
    public MetadataQueryDao2Provider(DatabaseModule instance, Provider<CrewDatabase> databaseProvider) {
        this.instance = instance;
        this.databaseProvider = databaseProvider;
    }

    /**
     * Each request repeats the database lookup and the module call; no result is kept.
     */
    @Override
    public MetadataQueryDao2 get() {
        return get(instance, databaseProvider.get());
    }

    public static MetadataQueryDao2Provider create(DatabaseModule instance, Provider<CrewDatabase> databaseProvider) {
        return new MetadataQueryDao2Provider(instance, databaseProvider);
    }
}
