/*
 * Supplies a MutableLiveData of ProfileSelection through Dagger by asking ProfileModule, with no
 * other dependency. A null result from the module fails.
 */
package app.profile.di;

import androidx.lifecycle.MutableLiveData;

import app.profile.adapter.ProfileSelection;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProfileHeaderLiveDataFactory implements Factory<MutableLiveData<ProfileSelection>> {
    public static MutableLiveData<ProfileSelection> provideProfileSelectionState(ProfileModule moduleArgument) {
        // checkNotNullFromProvides throws if the module returns null.
        return Preconditions.checkNotNullFromProvides(moduleArgument.provideProfileSelectionState());
    }

    private final ProfileModule moduleArgument;

    public ProfileHeaderLiveDataFactory(ProfileModule moduleArgument) {
        this.moduleArgument = moduleArgument;
    }

    @Override
    public MutableLiveData<ProfileSelection> get() {
        // Calls the module every time and keeps no instance here.
        return provideProfileSelectionState(moduleArgument);
    }

    public static ProfileHeaderLiveDataFactory create(ProfileModule moduleArgument) {
        return new ProfileHeaderLiveDataFactory(moduleArgument);
    }
}
