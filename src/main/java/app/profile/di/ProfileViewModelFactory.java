package app.profile.di;

import androidx.fragment.app.Fragment;

import com.garlelia.android.crew.profile.ProfileViewModel;

/**
 * Static provider that builds the profile view model from the fragment and navigation through the
 * module.
 */
public final class ProfileViewModelFactory implements pd.c_2<ProfileViewModel> {
    public static ProfileViewModel provideProfileViewModel(ProfileModule moduleArgument, Fragment fragment, ProfileNavigation navigation) {
        return pd.e_2.d(moduleArgument.provideProfileViewModel(fragment, navigation));
    }
}
