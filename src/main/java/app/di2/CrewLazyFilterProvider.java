package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.data.UserRepository;
import app.listdiff.ObservableStore;
import app.model.User;

public final class CrewLazyFilterProvider implements Factory<ObservableStore<User>> {
    /**
     * Type matches AppComponent.userStore(); the User type argument keeps it apart from
     * organizations.
     */
    public static ObservableStore<User> provide(DirectoryModule instance,
            UserRepository userRepository) {
        ObservableStore<User> observableStore = Preconditions.checkNotNullFromProvides(instance.provideUserIds(userRepository));
        return observableStore;
    }
}
