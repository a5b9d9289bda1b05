package di;

import io.crew.android.persistence.sqlite.CrewDatabase;
import app.data.dao.TaskDao;
import provision.Provider;
import provision.Providers;

public final class TaskDaoProvider implements Provider<TaskDao> {

    public static TaskDao get(DatabaseModule instance, CrewDatabase database) {
        // Obtains the TaskDao from the module for the given database.
        return Providers.of(instance.provideTaskDao(database));
    }
}
