/*
 * Supplies a ProfileAdapterViewModel through Dagger. Each get call pulls a Fragment and a
 * ProfileViewModelFactory2 from their providers and passes both to ProfileModule, and a null
 * result fails. The static provide method accepts the same values directly, and create builds a
 * factory instance.
 */
package app.profile.di;

import androidx.fragment.app.Fragment;

import com.garlelia.android.crew.profile.adapter.ProfileAdapterViewModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProfileAdapterViewModelFactory implements Factory<ProfileAdapterViewModel> {
    public static ProfileAdapterViewModel provideAdapterViewModel(ProfileModule moduleArgument, Fragment fragment, ProfileViewModelFactory2 navigation) {
        // checkNotNullFromProvides throws if the module returns null.
        return Preconditions.checkNotNullFromProvides(moduleArgument.provideAdapterViewModel(fragment, navigation));
    }

    private final ProfileModule moduleArgument;
    private final Provider<Fragment> fragmentProvider;
    /**
     * Supplies the value passed to the module as its navigation argument.
     */
    private final Provider<ProfileViewModelFactory2> navigationProvider;

    public ProfileAdapterViewModelFactory(ProfileModule moduleArgument, Provider<Fragment> fragmentProvider, Provider<ProfileViewModelFactory2> navigationProvider) {
        this.moduleArgument = moduleArgument;
        this.fragmentProvider = fragmentProvider;
        this.navigationProvider = navigationProvider;
    }

    @Override
    public ProfileAdapterViewModel get() {
        // Both providers are queried on every call; nothing is cached here.
        return provideAdapterViewModel(moduleArgument, fragmentProvider.get(), navigationProvider.get());
    }

    public static ProfileAdapterViewModelFactory create(ProfileModule moduleArgument, Provider<Fragment> fragmentProvider, Provider<ProfileViewModelFactory2> navigationProvider) {
        return new ProfileAdapterViewModelFactory(moduleArgument, fragmentProvider, navigationProvider);
    }
}
