package di;

import android.content.Context;

import io.crew.android.persistence.sqlite.CrewDatabase;
import provision.Provider;
import provision.Providers;

public final class CrewDatabaseProvider implements Provider<CrewDatabase> {

    public static CrewDatabase get(DatabaseModule instance, Context context) {
        // The module builds the database from the Context it is given. The DAO providers take this
        // database as input.
        return Providers.of(instance.provideCrewDatabase(context));
    }
}
