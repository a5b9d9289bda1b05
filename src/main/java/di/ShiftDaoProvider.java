package di;

import io.crew.android.persistence.sqlite.CrewDatabase;
import app.data.dao.ShiftDao;
import provision.Provider;
import provision.Providers;

public final class ShiftDaoProvider implements Provider<ShiftDao> {

    public static ShiftDao get(DatabaseModule instance, CrewDatabase database) {
        // Obtains the ShiftDao from the module for the given database.
        return Providers.of(instance.provideShiftDao(database));
    }
}
