/*
 * Supplies an ObservableStore<Organization> built by DirectoryModule.provideOrganizationIds from
 * an OrganizationRepository. It mirrors CrewLazyFilterProvider, which does the same for users with
 * provideUserIds.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.data.OrganizationRepository;
import app.listdiff.ObservableStore;
import app.org.Organization;
import javax.inject.Provider;

public final class CrewLazyProvider implements Factory<ObservableStore<Organization>> {
    public static ObservableStore<Organization> provide(DirectoryModule instance,
            OrganizationRepository organizationRepository) {
        // checkNotNullFromProvides rejects a null store with a NullPointerException before it
        // reaches any consumer.
        ObservableStore<Organization> observableStore = Preconditions.checkNotNullFromProvides(instance.provideOrganizationIds(organizationRepository));
        return observableStore;
    }

    private final DirectoryModule instance;
    private final Provider<OrganizationRepository> organizationRepositoryProvider;

    public CrewLazyProvider(DirectoryModule instance, Provider<OrganizationRepository> organizationRepositoryProvider) {
        this.instance = instance;
        this.organizationRepositoryProvider = organizationRepositoryProvider;
    }

    @Override
    public ObservableStore<Organization> get() {
        // Each get resolves the repository anew from organizationRepositoryProvider and calls the
        // module again; this class keeps no store of its own.
        return provide(instance, organizationRepositoryProvider.get());
    }

    public static CrewLazyProvider create(DirectoryModule instance, Provider<OrganizationRepository> organizationRepositoryProvider) {
        return new CrewLazyProvider(instance, organizationRepositoryProvider);
    }
}
