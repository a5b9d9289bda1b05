/*
 * Supplies MetadataQueryDao via DatabaseModule.provideMetadataQueryDao, with the CrewDatabase
 * resolved from its Provider at the moment a DAO is requested.
 */
package di;

import app.di.DatabaseModule;
import io.crew.android.persistence.sqlite.CrewDatabase;
import app.data.dao.MetadataQueryDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MetadataQueryDaoProvider implements Factory<MetadataQueryDao> {

    /**
     * Static entry usable with a ready database; a null from the module raises
     * NullPointerException.
     */
    public static MetadataQueryDao get(DatabaseModule instance, CrewDatabase database) {
        return Preconditions.checkNotNullFromProvides(instance.provideMetadataQueryDao(database));
    }

    private final DatabaseModule instance;
    private final Provider<CrewDatabase> databaseProvider;

    public MetadataQueryDaoProvider(DatabaseModule instance, Provider<CrewDatabase> databaseProvider) {
        this.instance = instance;
        this.databaseProvider = databaseProvider;
    }

    /**
     * This class keeps no instance, so repeated calls rerun both steps.
     */
    @Override
    public MetadataQueryDao get() {
        return get(instance, databaseProvider.get());
    }

    /**
     * Same as the constructor, without argument checks.
     */
    public static MetadataQueryDaoProvider create(DatabaseModule instance, Provider<CrewDatabase> databaseProvider) {
        return new MetadataQueryDaoProvider(instance, databaseProvider);
    }
}
