/*
 * Supplies an ObservableStore<User> made by DirectoryModule.provideUserIds from a UserRepository.
 * get resolves the repository at call time and forwards it to provide; AppComponent.userStore
 * exposes a value of this same type.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.data.UserRepository;
import app.listdiff.ObservableStore;
import app.model.User;
import javax.inject.Provider;

public final class CrewLazyFilterProvider implements Factory<ObservableStore<User>> {
    public static ObservableStore<User> provide(DirectoryModule instance,
            UserRepository userRepository) {
        // The store is returned only if it is non-null; otherwise checkNotNullFromProvides throws
        // a NullPointerException.
        ObservableStore<User> observableStore = Preconditions.checkNotNullFromProvides(instance.provideUserIds(userRepository));
        return observableStore;
    }

    private final DirectoryModule instance;
    private final Provider<UserRepository> userRepositoryProvider;

    public CrewLazyFilterProvider(DirectoryModule instance, Provider<UserRepository> userRepositoryProvider) {
        this.instance = instance;
        this.userRepositoryProvider = userRepositoryProvider;
    }

    @Override
    public ObservableStore<User> get() {
        // The repository is fetched before the module call, so a failure while resolving it aborts
        // get before provideUserIds runs.
        return provide(instance, userRepositoryProvider.get());
    }

    public static CrewLazyFilterProvider create(DirectoryModule instance, Provider<UserRepository> userRepositoryProvider) {
        return new CrewLazyFilterProvider(instance, userRepositoryProvider);
    }
}
