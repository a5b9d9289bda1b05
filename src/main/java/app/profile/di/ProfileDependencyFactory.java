/*
 * Supplies a ProfileEditViewModel through Dagger. Each get call pulls a Fragment and a
 * CrewViewModelFactory from their providers and passes both to ProfileViewModelProvider's
 * provideProfile, and a null result fails. The static provide method accepts the same values
 * directly, and create builds a factory instance.
 */
package app.profile.di;

import androidx.fragment.app.Fragment;

import com.garlelia.android.crew.profile.ProfileEditViewModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProfileDependencyFactory implements Factory<ProfileEditViewModel> {
    public static ProfileEditViewModel provideProfile(ProfileViewModelProvider moduleArgument, Fragment fragment, CrewViewModelFactory viewModelFactory) {
        // checkNotNullFromProvides throws if provideProfile returns null.
        return Preconditions.checkNotNullFromProvides(moduleArgument.provideProfile(fragment, viewModelFactory));
    }

    private final ProfileViewModelProvider moduleArgument;
    private final Provider<Fragment> fragmentProvider;
    /**
     * Supplies the view model factory forwarded to the module on every get.
     */
    private final Provider<CrewViewModelFactory> viewModelFactoryProvider;

    public ProfileDependencyFactory(ProfileViewModelProvider moduleArgument, Provider<Fragment> fragmentProvider, Provider<CrewViewModelFactory> viewModelFactoryProvider) {
        this.moduleArgument = moduleArgument;
        this.fragmentProvider = fragmentProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    @Override
    public ProfileEditViewModel get() {
        // Both providers are queried on every call; nothing is cached here.
        return provideProfile(moduleArgument, fragmentProvider.get(), viewModelFactoryProvider.get());
    }

    public static ProfileDependencyFactory create(ProfileViewModelProvider moduleArgument, Provider<Fragment> fragmentProvider, Provider<CrewViewModelFactory> viewModelFactoryProvider) {
        return new ProfileDependencyFactory(moduleArgument, fragmentProvider, viewModelFactoryProvider);
    }
}
