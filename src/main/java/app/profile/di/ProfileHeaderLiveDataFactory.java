package app.profile.di;

import androidx.lifecycle.MutableLiveData;

import app.profile.adapter.ProfileSelection;

/**
 * Static provider that returns the profile selection LiveData taken from the module.
 */
public final class ProfileHeaderLiveDataFactory implements pd.c_2<MutableLiveData<ProfileSelection>> {
    public static MutableLiveData<ProfileSelection> provideProfileSelectionState(ProfileModule moduleArgument) {
        return pd.e_2.d(moduleArgument.provideProfileSelectionState());
    }
}
