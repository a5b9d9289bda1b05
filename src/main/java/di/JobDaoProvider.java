package di;

import io.crew.android.persistence.sqlite.CrewDatabase;
import app.data.dao.JobDao;
import provision.Provider;
import provision.Providers;

public final class JobDaoProvider implements Provider<JobDao> {

    public static JobDao get(DatabaseModule instance, CrewDatabase database) {
        // Obtains the JobDao from the module for the given database.
        return Providers.of(instance.provideJobDao(database));
    }
}
