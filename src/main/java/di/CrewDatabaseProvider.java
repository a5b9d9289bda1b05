/*
 * Supplies CrewDatabase itself by passing a Context from contextProvider to
 * DatabaseModule.provideCrewDatabase; the DAO factories in this package take a Provider of this
 * same type.
 */
package di;

import app.di.DatabaseModule;
import android.content.Context;

import io.crew.android.persistence.sqlite.CrewDatabase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CrewDatabaseProvider implements Factory<CrewDatabase> {

    /**
     * A null database from the module becomes NullPointerException instead of reaching injection.
     */
    public static CrewDatabase get(DatabaseModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.provideCrewDatabase(context));
    }

    private final DatabaseModule instance;
    private final Provider<Context> contextProvider;

    public CrewDatabaseProvider(DatabaseModule instance, Provider<Context> contextProvider) {
        this.instance = instance;
        this.contextProvider = contextProvider;
    }

    /**
     * Calls the module again on every use; this class keeps no database.
     */
    @Override
    public CrewDatabase get() {
        return get(instance, contextProvider.get());
    }

    public static CrewDatabaseProvider create(DatabaseModule instance, Provider<Context> contextProvider) {
        return new CrewDatabaseProvider(instance, contextProvider);
    }
}
