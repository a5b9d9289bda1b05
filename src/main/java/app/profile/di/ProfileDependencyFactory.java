package app.profile.di;

import androidx.fragment.app.Fragment;

import com.garlelia.android.crew.profile.ProfileEditViewModel;

/**
 * Static provider that asks the module argument for the edit view model, passing the fragment and
 * factory.
 */
public final class ProfileDependencyFactory implements pd.c_2<ProfileEditViewModel> {
    public static ProfileEditViewModel provideProfile(ProfileViewModelProvider moduleArgument, Fragment fragment, CrewViewModelFactory viewModelFactory) {
        return pd.e_2.d(moduleArgument.provideProfile(fragment, viewModelFactory));
    }
}
