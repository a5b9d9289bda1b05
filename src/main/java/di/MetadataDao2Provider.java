/*
 * Builds MetadataDao2 through DatabaseModule.provideMetadataDao2, fetching the CrewDatabase
 * argument from databaseProvider when a value is needed.
 */
package di;

import app.di.DatabaseModule;
import io.crew.android.persistence.sqlite.CrewDatabase;
import app.data.dao.MetadataDao2;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MetadataDao2Provider implements Factory<MetadataDao2> {

    /**
     * Static form shared with get(); checkNotNullFromProvides throws NullPointerException if the
     * module returns null.
     */
    public static MetadataDao2 get(DatabaseModule instance, CrewDatabase database) {
        return Preconditions.checkNotNullFromProvides(instance.provideMetadataDao2(database));
    }

    private final DatabaseModule instance;
    private final Provider<CrewDatabase> databaseProvider;

    /**
     * Keeps references only; construction triggers no database lookup.
     */
    public MetadataDao2Provider(DatabaseModule instance, Provider<CrewDatabase> databaseProvider) {
        this.instance = instance;
        this.databaseProvider = databaseProvider;
    }

    /**
     * Nothing is stored, so each request reaches the module again.
     */
    @Override
    public MetadataDao2 get() {
        return get(instance, databaseProvider.get());
    }

    public static MetadataDao2Provider create(DatabaseModule instance, Provider<CrewDatabase> databaseProvider) {
        return new MetadataDao2Provider(instance, databaseProvider);
    }
}
