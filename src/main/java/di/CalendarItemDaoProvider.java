/*
 * Supplies CalendarItemDao by handing the CrewDatabase from its provider to
 * DatabaseModule.provideCalendarItemDao, which does the real construction.
 */
package di;

import app.di.DatabaseModule;
import io.crew.android.persistence.sqlite.CrewDatabase;
import app.data.dao.CalendarItemDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CalendarItemDaoProvider implements Factory<CalendarItemDao> {

    /**
     * Shared by get() and by direct callers; a null return from the module method ends in
     * NullPointerException.
     */
    public static CalendarItemDao get(DatabaseModule instance, CrewDatabase database) {
        return Preconditions.checkNotNullFromProvides(instance.provideCalendarItemDao(database));
    }

    private final DatabaseModule instance;
    private final Provider<CrewDatabase> databaseProvider;

    /**
     * Only stores references; nothing is invoked until get().
     */
    public CalendarItemDaoProvider(DatabaseModule instance, Provider<CrewDatabase> databaseProvider) {
        this.instance = instance;
        this.databaseProvider = databaseProvider;
    }

    /**
     * Each call asks databaseProvider anew; any scoping is applied outside this class.
     */
    @Override
    public CalendarItemDao get() {
        return get(instance, databaseProvider.get());
    }

    public static CalendarItemDaoProvider create(DatabaseModule instance, Provider<CrewDatabase> databaseProvider) {
        return new CalendarItemDaoProvider(instance, databaseProvider);
    }
}
