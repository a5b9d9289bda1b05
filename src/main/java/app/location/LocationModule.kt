/*
 * Supplies the location picker's dependencies. The two view models are obtained through
 * ViewModelFactory, scoped to the given fragment, with that fragment set as their lifecycle owner.
 * It also provides a Places client, initialized with the configured key, and a new WaitHelper.
 */
package app.location

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.config2.AppConfig2
import com.garlelia.android.crew.WaitHelper
import com.garlelia.android.crew.profile.location.LocationPickerViewModel
import com.garlelia.android.crew.profile.location.adapter.LocationPickerAdapterViewModel
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.net.PlacesClient

class LocationModule {

    fun provideLocationPickerAdapterViewModel(
        fragment: Fragment,
        viewModelFactory: ViewModelFactory
    ): LocationPickerAdapterViewModel {
        // ViewModelProvider caches by class in the fragment's store, so repeated calls return the
        // same instance, though setLifecycleOwner runs again each time.
        val viewModel = ViewModelProvider(
            fragment,
            viewModelFactory
        ).get(LocationPickerAdapterViewModel::class.java)

        viewModel.setLifecycleOwner(fragment)
        return viewModel
    }

    fun providePlacesClient(config: AppConfig2, context: Context): PlacesClient {
        // Places must be initialized before createClient.
        Places.initializeWithNewPlacesApiEnabled(context, config.getGooglePlaceApiKey())
        return Places.createClient(context)
    }

    fun provideLocationPickerViewModel(
        fragment: Fragment,
        viewModelFactory: ViewModelFactory
    ): LocationPickerViewModel {
        val viewModel = ViewModelProvider(
            fragment,
            viewModelFactory
        ).get(LocationPickerViewModel::class.java)
        viewModel.setLifecycleOwner(fragment)
        return viewModel
    }

    /**
     * A new WaitHelper on every call; nothing is shared.
     */
    fun provideLocationPickerHelper(): WaitHelper {
        return WaitHelper()
    }
}
