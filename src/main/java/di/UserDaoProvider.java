package di;

import io.crew.android.persistence.sqlite.CrewDatabase;
import app.data.dao.UserDao;
import provision.Provider;
import provision.Providers;

public final class UserDaoProvider implements Provider<UserDao> {

    public static UserDao get(DatabaseModule instance, CrewDatabase database) {
        // Obtains the UserDao from the module for the given database.
        return Providers.of(instance.provideUserDao(database));
    }
}
