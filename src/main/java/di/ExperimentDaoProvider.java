package di;

import io.crew.android.persistence.sqlite.CrewDatabase;
import app.data.dao.ExperimentDao;
import provision.Provider;
import provision.Providers;

public final class ExperimentDaoProvider implements Provider<ExperimentDao> {

    public static ExperimentDao get(DatabaseModule instance, CrewDatabase database) {
        // Obtains the ExperimentDao from the module for the supplied database.
        return Providers.of(instance.provideExperimentDao(database));
    }
}
