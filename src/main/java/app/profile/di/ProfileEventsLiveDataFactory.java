package app.profile.di;

import androidx.lifecycle.MutableLiveData;

import com.garlelia.android.crew.profile.CompositeProfile;
import com.garlelia.android.crew.profile.ProfileViewModel;

/**
 * Static provider that builds the profile events LiveData from an existing ProfileViewModel
 * through the module.
 */
public final class ProfileEventsLiveDataFactory implements pd.c_2<MutableLiveData<CompositeProfile>> {
    public static MutableLiveData<CompositeProfile> provideProfileEventsLiveData(ProfileModule moduleArgument, ProfileViewModel profileViewModel) {
        return pd.e_2.d(moduleArgument.provideProfileEventsLiveData(profileViewModel));
    }
}
