/*
 * Yields DocumentDao for injection by forwarding the CrewDatabase from databaseProvider to
 * DatabaseModule.provideDocumentDao each time a value is asked for.
 */
package di;

import app.di.DatabaseModule;
import io.crew.android.persistence.sqlite.CrewDatabase;
import app.data.dao.DocumentDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DocumentDaoProvider implements Factory<DocumentDao> {

    /**
     * checkNotNullFromProvides guards the module result, throwing NullPointerException on null.
     */
    public static DocumentDao get(DatabaseModule instance, CrewDatabase database) {
        return Preconditions.checkNotNullFromProvides(instance.provideDocumentDao(database));
    }

    private final DatabaseModule instance;
    private final Provider<CrewDatabase> databaseProvider;

    public DocumentDaoProvider(DatabaseModule instance, Provider<CrewDatabase> databaseProvider) {
        this.instance = instance;
        this.databaseProvider = databaseProvider;
    }

    /**
     * Nothing is stored between calls; two calls mean two provideDocumentDao invocations.
     */
    @Override
    public DocumentDao get() {
        return get(instance, databaseProvider.get());
    }

    /**
     * Static alias for the constructor, with no argument checks.
     */
    public static DocumentDaoProvider create(DatabaseModule instance, Provider<CrewDatabase> databaseProvider) {
        return new DocumentDaoProvider(instance, databaseProvider);
    }
}
