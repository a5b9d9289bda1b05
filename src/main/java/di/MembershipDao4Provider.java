package di;

import io.crew.android.persistence.sqlite.CrewDatabase;
import app.data.dao.MembershipDao4;
import provision.Provider;
import provision.Providers;

public final class MembershipDao4Provider implements Provider<MembershipDao4> {

    public static MembershipDao4 get(DatabaseModule instance, CrewDatabase database) {
        // Obtains the MembershipDao4 from the module for the supplied database.
        return Providers.of(instance.provideMembershipDao4(database));
    }
}
