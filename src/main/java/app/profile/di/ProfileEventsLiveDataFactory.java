/*
 * Supplies a MutableLiveData of CompositeProfile through Dagger. Each get call takes a
 * ProfileViewModel from its provider and asks ProfileModule for the live data built from it, and a
 * null result fails. The static provide method can also be called directly, and create builds a
 * factory instance.
 */
package app.profile.di;

import androidx.lifecycle.MutableLiveData;

import com.garlelia.android.crew.profile.CompositeProfile;
import com.garlelia.android.crew.profile.ProfileViewModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProfileEventsLiveDataFactory implements Factory<MutableLiveData<CompositeProfile>> {
    public static MutableLiveData<CompositeProfile> provideProfileEventsLiveData(ProfileModule moduleArgument, ProfileViewModel profileViewModel) {
        // checkNotNullFromProvides throws if the module returns null.
        return Preconditions.checkNotNullFromProvides(moduleArgument.provideProfileEventsLiveData(profileViewModel));
    }

    private final ProfileModule moduleArgument;
    private final Provider<ProfileViewModel> profileViewModelProvider;

    public ProfileEventsLiveDataFactory(ProfileModule moduleArgument, Provider<ProfileViewModel> profileViewModelProvider) {
        this.moduleArgument = moduleArgument;
        this.profileViewModelProvider = profileViewModelProvider;
    }

    @Override
    public MutableLiveData<CompositeProfile> get() {
        // The view model is fetched on every call, so the result depends on what that provider
        // returns.
        return provideProfileEventsLiveData(moduleArgument, profileViewModelProvider.get());
    }

    public static ProfileEventsLiveDataFactory create(ProfileModule moduleArgument, Provider<ProfileViewModel> profileViewModelProvider) {
        return new ProfileEventsLiveDataFactory(moduleArgument, profileViewModelProvider);
    }
}
