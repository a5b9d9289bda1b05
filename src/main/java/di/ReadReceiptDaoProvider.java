/*
 * Supplies ReadReceiptDao by giving DatabaseModule.provideReadReceiptDao the CrewDatabase that
 * databaseProvider returns at request time.
 */
package di;

import app.di.DatabaseModule;
import io.crew.android.persistence.sqlite.CrewDatabase;
import app.data.dao.ReadReceiptDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ReadReceiptDaoProvider implements Factory<ReadReceiptDao> {

    /**
     * Static body shared with get(); code that already holds a database may call it directly, and
     * a null DAO throws NullPointerException.
     */
    public static ReadReceiptDao get(DatabaseModule instance, CrewDatabase database) {
        return Preconditions.checkNotNullFromProvides(instance.provideReadReceiptDao(database));
    }

    private final DatabaseModule instance;
    private final Provider<CrewDatabase> databaseProvider;

    public ReadReceiptDaoProvider(DatabaseModule instance, Provider<CrewDatabase> databaseProvider) {
        this.instance = instance;
        this.databaseProvider = databaseProvider;
    }

    /**
     * No result is stored, so the module runs on every call.
     */
    @Override
    public ReadReceiptDao get() {
        return get(instance, databaseProvider.get());
    }

    /**
     * Equivalent to the constructor.
     */
    public static ReadReceiptDaoProvider create(DatabaseModule instance, Provider<CrewDatabase> databaseProvider) {
        return new ReadReceiptDaoProvider(instance, databaseProvider);
    }
}
