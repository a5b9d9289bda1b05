package app.profile.di;

import androidx.fragment.app.Fragment;

import com.garlelia.android.crew.profile.adapter.ProfileAdapterViewModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Static provider that builds the adapter view model from the fragment and navigation through the
 * module.
 */
public final class ProfileAdapterViewModelFactory implements Factory<ProfileAdapterViewModel> {
    public static ProfileAdapterViewModel provideAdapterViewModel(ProfileModule moduleArgument, Fragment fragment, ProfileNavigation navigation) {
        return Preconditions.checkNotNullFromProvides(moduleArgument.provideAdapterViewModel(fragment, navigation));
    }
}
