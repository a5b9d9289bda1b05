/*
 * Supplies profile-screen objects from a fragment: view models scoped to it and created by
 * ProfileViewModelFactory2, new empty LiveData holders, the hosting activity, and values read from
 * the activity intent's extras.
 */
package app.profile.di

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.profile.adapter.ProfileSelection
import com.garlelia.android.crew.profile.CompositeProfile
import com.garlelia.android.crew.profile.ProfileViewModel
import com.garlelia.android.crew.profile.adapter.ProfileAdapterViewModel
import com.garlelia.android.crew.ui.common.BaseCrewActivity
import app.profile.state.ActivityResult

class ProfileModule {

    /**
     * ViewModelProvider returns the existing instance on later calls for the same fragment, so the
     * factory only runs the first time.
     */
    open fun provideAdapterViewModel(fragment: Fragment, factory: ProfileViewModelFactory2): ProfileAdapterViewModel {
        return ViewModelProvider(fragment, factory).get(ProfileAdapterViewModel::class.java).also {
            it.setLifecycleOwner(fragment)
        }
    }


    open fun provideProfileViewModel(fragment: Fragment, factory: ProfileViewModelFactory2): ProfileViewModel {
        return ViewModelProvider(fragment, factory).get(ProfileViewModel::class.java).also {
            it.bindLifecycleOwner(fragment)
        }
    }

    fun provideProfileState(): MutableLiveData<ActivityResult> = MutableLiveData()

    fun provideProfileSelectionState(): MutableLiveData<ProfileSelection?> = MutableLiveData()

    /**
     * Throws ClassCastException when the host activity is not a BaseCrewActivity.
     */
    fun provideBaseActivity(fragment: Fragment) = fragment.requireActivity() as BaseCrewActivity

    /**
     * Falls back to Bundle.EMPTY, so the getters below always receive a bundle.
     */
    fun provideBundle(fragment: Fragment) = fragment.requireActivity().intent.extras ?: Bundle.EMPTY

    fun getProfileId(arguments: Bundle) = arguments.getString("profileId")

    fun getUserId(arguments: Bundle) = arguments.getString("userId")

    /**
     * getBoolean gives false for a missing key, so the result is never null.
     */
    fun getProfileViewMode(arguments: Bundle): Boolean? = arguments.getBoolean("profileViewMode")

    fun provideProfileEventsLiveData(profileViewModel: ProfileViewModel): MutableLiveData<CompositeProfile> = profileViewModel.stateLiveData
}
