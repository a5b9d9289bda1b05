package app.profile.di;

import androidx.lifecycle.MutableLiveData;

import app.profile.state.ActivityResult2;

/**
 * Static provider that returns the profile state LiveData taken from the module.
 */
public final class ProfileStateLiveDataFactory implements pd.c_2<MutableLiveData<ActivityResult2>> {
    public static MutableLiveData<ActivityResult2> provideProfileState(ProfileModule moduleArgument) {
        return pd.e_2.d(moduleArgument.provideProfileState());
    }
}
