package app.di2

import android.os.Handler
import android.os.Looper
import app.data.OrganizationRepository
import app.data.UserRepository
import app.listdiff.KeyedLiveStore
import app.listdiff.ObservableStore
import app.model.User
import app.org.Organization
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * Keyed stores of every known user and organization, fed by their repositories and looked up by id.
 */
@Module
class DirectoryModule {

    @Provides
    @Singleton
    fun provideUserIds(userRepository: UserRepository): ObservableStore<User> =
        KeyedLiveStore(userRepository.getAllUsersLive()) { it.id }
            // The app-wide store follows every known user for the whole run (the inbox waits for
            // its first list); LiveData is observed from the main thread.
            .also { store -> Handler(Looper.getMainLooper()).post { store.startObserving() } }

    @Provides
    @Singleton
    fun provideOrganizationIds(organizationRepository: OrganizationRepository): ObservableStore<Organization> =
        KeyedLiveStore(organizationRepository.allOrganizations) { it.id.orEmpty() }.apply { startObserving() }
}
