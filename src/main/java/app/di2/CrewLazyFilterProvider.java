package app.di2;

import app.data.UserRepository;
import app.listdiff.ObservableStore;
import app.model.User;

public final class CrewLazyFilterProvider implements pd.c_2<ObservableStore<User>> {
    /**
     * Type matches AppComponent.userStore(); the User type argument keeps it apart from
     * organizations.
     */
    public static ObservableStore<User> provide(DirectoryModule instance,
            UserRepository userRepository) {
        ObservableStore<User> observableStore = pd.e_2.d(instance.provideUserIds(userRepository));
        return observableStore;
    }
}
