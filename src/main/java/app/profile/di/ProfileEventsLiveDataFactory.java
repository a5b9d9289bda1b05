package app.profile.di;

import androidx.lifecycle.MutableLiveData;

import com.garlelia.android.crew.profile.CompositeProfile;
import com.garlelia.android.crew.profile.ProfileViewModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Static provider that builds the profile events LiveData from an existing ProfileViewModel
 * through the module.
 */
public final class ProfileEventsLiveDataFactory implements Factory<MutableLiveData<CompositeProfile>> {
    public static MutableLiveData<CompositeProfile> provideProfileEventsLiveData(ProfileModule moduleArgument, ProfileViewModel profileViewModel) {
        return Preconditions.checkNotNullFromProvides(moduleArgument.provideProfileEventsLiveData(profileViewModel));
    }
}
