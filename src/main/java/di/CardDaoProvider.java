/*
 * Dagger Factory whose get() yields CardDao from DatabaseModule.provideCardDao, feeding it the
 * CrewDatabase that databaseProvider returns at that moment.
 */
package di;

import app.di.DatabaseModule;
import io.crew.android.persistence.sqlite.CrewDatabase;
import app.data.dao.CardDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CardDaoProvider implements Factory<CardDao> {

    /**
     * A null from provideCardDao is rejected here with NullPointerException rather than injected.
     */
    public static CardDao get(DatabaseModule instance, CrewDatabase database) {
        return Preconditions.checkNotNullFromProvides(instance.provideCardDao(database));
    }

    private final DatabaseModule instance;
    private final Provider<CrewDatabase> databaseProvider;

    public CardDaoProvider(DatabaseModule instance, Provider<CrewDatabase> databaseProvider) {
        this.instance = instance;
        this.databaseProvider = databaseProvider;
    }

    /**
     * Makes fresh provider and module calls every time.
     */
    @Override
    public CardDao get() {
        return get(instance, databaseProvider.get());
    }

    public static CardDaoProvider create(DatabaseModule instance, Provider<CrewDatabase> databaseProvider) {
        // Equivalent to the constructor; null arguments only fail later, inside get().
        return new CardDaoProvider(instance, databaseProvider);
    }
}
