/*
 * Gets a ProfileEditViewModel scoped to the fragment through CrewViewModelFactory, then gives it
 * the fragment as its lifecycle owner.
 */
package app.profile.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.garlelia.android.crew.profile.ProfileEditViewModel

class ProfileViewModelProvider {

    fun provideProfile(fragment: Fragment, factory: CrewViewModelFactory): ProfileEditViewModel {
        return ViewModelProvider(fragment, factory).get(ProfileEditViewModel::class.java).also {
            it.setLifecycleOwner(fragment)
        }
    }
}
