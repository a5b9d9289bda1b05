package app.di2;

import app.data.OrganizationRepository;
import app.listdiff.ObservableStore;
import app.org.Organization;

public final class CrewLazyProvider implements pd.c_2<ObservableStore<Organization>> {
    /**
     * Told apart by type argument: ObservableStore<Organization> here, ObservableStore<User> in
     * CrewLazyFilterProvider, both from DirectoryModule.
     */
    public static ObservableStore<Organization> provide(DirectoryModule instance,
            OrganizationRepository organizationRepository) {
        ObservableStore<Organization> observableStore = pd.e_2.d(instance.provideOrganizationIds(organizationRepository));
        return observableStore;
    }
}
