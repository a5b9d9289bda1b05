package di;

import io.crew.android.persistence.sqlite.CrewDatabase;
import app.data.dao.CardDao;
import provision.Provider;
import provision.Providers;

public final class CardDaoProvider implements Provider<CardDao> {

    public static CardDao get(DatabaseModule instance, CrewDatabase database) {
        // Obtains the CardDao from the module for the given database.
        return Providers.of(instance.provideCardDao(database));
    }
}
