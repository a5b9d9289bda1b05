package app.profile.di;

import androidx.fragment.app.Fragment;

import com.garlelia.android.crew.profile.ProfileEditViewModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Static provider that asks the module argument for the edit view model, passing the fragment and
 * factory.
 */
public final class ProfileDependencyFactory implements Factory<ProfileEditViewModel> {
    public static ProfileEditViewModel provideProfile(ProfileViewModelProvider moduleArgument, Fragment fragment, CrewViewModelFactory viewModelFactory) {
        return Preconditions.checkNotNullFromProvides(moduleArgument.provideProfile(fragment, viewModelFactory));
    }
}
