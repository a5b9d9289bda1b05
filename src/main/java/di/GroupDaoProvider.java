package di;

import io.crew.android.persistence.sqlite.CrewDatabase;
import dao.GroupDao;
import provision.Provider;
import provision.Providers;

public final class GroupDaoProvider implements Provider<GroupDao> {

    public static GroupDao get(DatabaseModule instance, CrewDatabase database) {
        // Obtains the GroupDao from the module for the given database.
        return Providers.of(instance.provideGroupDao(database));
    }
}
