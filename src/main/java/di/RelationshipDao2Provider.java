package di;

import io.crew.android.persistence.sqlite.CrewDatabase;
import app.data.dao.RelationshipDao2;
import provision.Provider;
import provision.Providers;

public final class RelationshipDao2Provider implements Provider<RelationshipDao2> {

    public static RelationshipDao2 get(DatabaseModule instance, CrewDatabase database) {
        // Obtains the RelationshipDao2 from the module for the supplied database.
        return Providers.of(instance.provideRelationshipDao2(database));
    }
}
