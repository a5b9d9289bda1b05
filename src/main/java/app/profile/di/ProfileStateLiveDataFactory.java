/*
 * Supplies a MutableLiveData of ActivityResult through Dagger by asking ProfileModule, with no
 * other dependency. A null result from the module fails.
 */
package app.profile.di;

import androidx.lifecycle.MutableLiveData;

import app.profile.state.ActivityResult;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProfileStateLiveDataFactory implements Factory<MutableLiveData<ActivityResult>> {
    public static MutableLiveData<ActivityResult> provideProfileState(ProfileModule moduleArgument) {
        // checkNotNullFromProvides throws if the module returns null.
        return Preconditions.checkNotNullFromProvides(moduleArgument.provideProfileState());
    }

    private final ProfileModule moduleArgument;

    public ProfileStateLiveDataFactory(ProfileModule moduleArgument) {
        this.moduleArgument = moduleArgument;
    }

    @Override
    public MutableLiveData<ActivityResult> get() {
        // Calls the module every time and caches nothing here.
        return provideProfileState(moduleArgument);
    }

    public static ProfileStateLiveDataFactory create(ProfileModule moduleArgument) {
        return new ProfileStateLiveDataFactory(moduleArgument);
    }
}
