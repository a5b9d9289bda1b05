package di;

import io.crew.android.persistence.sqlite.CrewDatabase;
import app.data.dao.ReadReceiptDao;
import provision.Provider;
import provision.Providers;

public final class ReadReceiptDaoProvider implements Provider<ReadReceiptDao> {

    public static ReadReceiptDao get(DatabaseModule instance, CrewDatabase database) {
        // Obtains the ReadReceiptDao from the module for the supplied database.
        return Providers.of(instance.provideReadReceiptDao(database));
    }
}
