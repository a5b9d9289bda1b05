package di;

import io.crew.android.persistence.sqlite.CrewDatabase;
import app.data.dao.TaskActionDao;
import provision.Provider;
import provision.Providers;

public final class TaskActionDaoProvider implements Provider<TaskActionDao> {

    public static TaskActionDao get(DatabaseModule instance, CrewDatabase database) {
        // Obtains the TaskActionDao from the module for the supplied database.
        return Providers.of(instance.provideTaskActionDao(database));
    }
}
