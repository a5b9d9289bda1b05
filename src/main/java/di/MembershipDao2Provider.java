package di;

import io.crew.android.persistence.sqlite.CrewDatabase;
import app.data.dao.MembershipDao2;
import provision.Provider;
import provision.Providers;

public final class MembershipDao2Provider implements Provider<MembershipDao2> {

    public static MembershipDao2 get(DatabaseModule instance, CrewDatabase database) {
        // Obtains the MembershipDao2 from the module for the supplied database.
        return Providers.of(instance.provideMembershipDao2(database));
    }
}
