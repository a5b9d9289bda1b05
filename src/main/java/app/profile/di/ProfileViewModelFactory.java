package app.profile.di;

import androidx.fragment.app.Fragment;

import com.garlelia.android.crew.profile.ProfileViewModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Static provider that builds the profile view model from the fragment and navigation through the
 * module.
 */
public final class ProfileViewModelFactory implements Factory<ProfileViewModel> {
    public static ProfileViewModel provideProfileViewModel(ProfileModule moduleArgument, Fragment fragment, ProfileNavigation navigation) {
        return Preconditions.checkNotNullFromProvides(moduleArgument.provideProfileViewModel(fragment, navigation));
    }
}
