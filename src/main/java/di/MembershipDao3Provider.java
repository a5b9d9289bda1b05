package di;

import io.crew.android.persistence.sqlite.CrewDatabase;
import app.data.dao.MembershipDao3;
import provision.Provider;
import provision.Providers;

public final class MembershipDao3Provider implements Provider<MembershipDao3> {

    public static MembershipDao3 get(DatabaseModule instance, CrewDatabase database) {
        // Obtains the MembershipDao3 from the module for the supplied database.
        return Providers.of(instance.provideMembershipDao3(database));
    }
}
