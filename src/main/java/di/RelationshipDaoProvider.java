package di;

import io.crew.android.persistence.sqlite.CrewDatabase;
import dao.RelationshipDao;
import provision.Provider;
import provision.Providers;

public final class RelationshipDaoProvider implements Provider<RelationshipDao> {

    public static RelationshipDao get(DatabaseModule instance, CrewDatabase database) {
        // Obtains the RelationshipDao from the module for the supplied database.
        return Providers.of(instance.provideRelationshipDao(database));
    }
}
