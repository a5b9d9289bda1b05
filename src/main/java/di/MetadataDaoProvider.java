/*
 * Provides MetadataDao by passing the CrewDatabase from databaseProvider to
 * DatabaseModule.provideMetadataDao each time get() is called.
 */
package di;

import app.di.DatabaseModule;
import io.crew.android.persistence.sqlite.CrewDatabase;
import app.data.dao.MetadataDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MetadataDaoProvider implements Factory<MetadataDao> {

    /**
     * Callers holding a database can use this directly; a null DAO fails with
     * NullPointerException.
     */
    public static MetadataDao get(DatabaseModule instance, CrewDatabase database) {
        return Preconditions.checkNotNullFromProvides(instance.provideMetadataDao(database));
    }

    private final DatabaseModule instance;
    private final Provider<CrewDatabase> databaseProvider;

    public MetadataDaoProvider(DatabaseModule instance, Provider<CrewDatabase> databaseProvider) {
        this.instance = instance;
        this.databaseProvider = databaseProvider;
    }

    /**
     * Two lookups per call, neither cached in this class.
     */
    @Override
    public MetadataDao get() {
        return get(instance, databaseProvider.get());
    }

    /**
     * Constructor shorthand; a null module surfaces only at get().
     */
    public static MetadataDaoProvider create(DatabaseModule instance, Provider<CrewDatabase> databaseProvider) {
        return new MetadataDaoProvider(instance, databaseProvider);
    }
}
