/*
 * Supplies a ProfileViewModel through Dagger. Each get call pulls a Fragment and a
 * ProfileViewModelFactory2 from their providers and passes both to ProfileModule, and a null
 * result fails. The static provide method accepts the same values directly, and create builds a
 * factory instance.
 */
package app.profile.di;

import androidx.fragment.app.Fragment;

import com.garlelia.android.crew.profile.ProfileViewModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProfileViewModelFactory implements Factory<ProfileViewModel> {
    public static ProfileViewModel provideProfileViewModel(ProfileModule moduleArgument, Fragment fragment, ProfileViewModelFactory2 navigation) {
        // checkNotNullFromProvides throws if the module returns null.
        return Preconditions.checkNotNullFromProvides(moduleArgument.provideProfileViewModel(fragment, navigation));
    }

    private final ProfileModule moduleArgument;
    private final Provider<Fragment> fragmentProvider;
    /**
     * Supplies the value passed to the module as its navigation argument.
     */
    private final Provider<ProfileViewModelFactory2> navigationProvider;

    public ProfileViewModelFactory(ProfileModule moduleArgument, Provider<Fragment> fragmentProvider, Provider<ProfileViewModelFactory2> navigationProvider) {
        this.moduleArgument = moduleArgument;
        this.fragmentProvider = fragmentProvider;
        this.navigationProvider = navigationProvider;
    }

    @Override
    public ProfileViewModel get() {
        // Both providers are queried on every call; nothing is cached here.
        return provideProfileViewModel(moduleArgument, fragmentProvider.get(), navigationProvider.get());
    }

    public static ProfileViewModelFactory create(ProfileModule moduleArgument, Provider<Fragment> fragmentProvider, Provider<ProfileViewModelFactory2> navigationProvider) {
        return new ProfileViewModelFactory(moduleArgument, fragmentProvider, navigationProvider);
    }
}
