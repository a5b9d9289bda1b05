package app.profile.di;

import androidx.fragment.app.Fragment;

import com.garlelia.android.crew.profile.adapter.ProfileAdapterViewModel;

/**
 * Static provider that builds the adapter view model from the fragment and navigation through the
 * module.
 */
public final class ProfileAdapterViewModelFactory implements pd.c_2<ProfileAdapterViewModel> {
    public static ProfileAdapterViewModel provideAdapterViewModel(ProfileModule moduleArgument, Fragment fragment, ProfileNavigation navigation) {
        return pd.e_2.d(moduleArgument.provideAdapterViewModel(fragment, navigation));
    }
}
