/*
 * Dagger Factory for DocumentCacheDao: get() fetches a CrewDatabase from databaseProvider and
 * passes it to DatabaseModule.provideDocumentCacheDao.
 */
package di;

import app.di.DatabaseModule;
import io.crew.android.persistence.sqlite.CrewDatabase;
import app.data.dao.DocumentCacheDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DocumentCacheDaoProvider implements Factory<DocumentCacheDao> {

    /**
     * Static form reused by get(); callers with their own database can call it directly, and a
     * null result throws NullPointerException.
     */
    public static DocumentCacheDao get(DatabaseModule instance, CrewDatabase database) {
        return Preconditions.checkNotNullFromProvides(instance.provideDocumentCacheDao(database));
    }

    private final DatabaseModule instance;
    private final Provider<CrewDatabase> databaseProvider;

    /**
     * Stores both dependencies without calling either, so building this factory performs no
     * lookup.
     */
    public DocumentCacheDaoProvider(DatabaseModule instance, Provider<CrewDatabase> databaseProvider) {
        this.instance = instance;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public DocumentCacheDao get() {
        return get(instance, databaseProvider.get());
    }

    public static DocumentCacheDaoProvider create(DatabaseModule instance, Provider<CrewDatabase> databaseProvider) {
        return new DocumentCacheDaoProvider(instance, databaseProvider);
    }
}
