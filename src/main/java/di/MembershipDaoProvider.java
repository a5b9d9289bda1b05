package di;

import io.crew.android.persistence.sqlite.CrewDatabase;
import app.data.dao.MembershipDao;
import provision.Provider;
import provision.Providers;

public final class MembershipDaoProvider implements Provider<MembershipDao> {

    public static MembershipDao get(DatabaseModule instance, CrewDatabase database) {
        // Obtains the MembershipDao from the module for the supplied database.
        return Providers.of(instance.provideMembershipDao(database));
    }
}
