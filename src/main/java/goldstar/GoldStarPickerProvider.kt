/*
 * Supplies the gold star picker's view models and helpers and reads its arguments from a Bundle.
 * Both view models come from a ViewModelProvider scoped to the given fragment and built by the
 * given factory, and every call sets that fragment as their lifecycle owner. The argument readers
 * throw IllegalArgumentException when the bundle is null or lacks the expected entry.
 */
package goldstar

import android.os.Build
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.events.CurrentlyAwarded
import app.goldstar.picker.GoldStarPickerState
import com.garlelia.android.crew.WaitHelper
import com.garlelia.android.crew.profile.goldstarpicker.GoldStarPickerViewModel
import com.garlelia.android.crew.profile.goldstarpicker.adapter.GoldStarPickerAdapterViewModel

class GoldStarPickerProvider {
    fun provideViewModel(fragment: Fragment, factory: MapViewModelFactory) =
        ViewModelProvider(
            fragment,
            factory
        ).get(GoldStarPickerViewModel::class.java).also { it.setLifecycleOwner(fragment) }

    fun provideAdapterViewModel(fragment: Fragment, factory: MapViewModelFactory) =
        ViewModelProvider(
            fragment,
            factory
        ).get(GoldStarPickerAdapterViewModel::class.java).also { it.setLifecycleOwner(fragment) }

    /**
     * Each call returns a new, empty LiveData, so callers must share one instance to observe the
     * same state.
     */
    fun provideLiveData() = MutableLiveData<GoldStarPickerState>()

    fun provideStarPickerHelper() = WaitHelper()

    fun getProfileId(savedBundle: Bundle?): String {
        val id = savedBundle?.getString("profileId")
        if (id != null) {
            return id
        } else {
            throw IllegalArgumentException("No profile id")
        }
    }

    fun getCurrentlyAwarded(savedBundle: Bundle?): Set<String> {
        val currentlyAwarded = savedBundle?.let {
            // API 33 added the typed getSerializable; older versions fall back to the untyped
            // call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable(
                    "currentlyAwarded",
                    CurrentlyAwarded::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable("currentlyAwarded")
            }
        }

        // A missing entry or a value of another type both end in the exception.
        if (currentlyAwarded is CurrentlyAwarded) {
            return currentlyAwarded.awardedIds
        } else {
            throw IllegalArgumentException("No profile id")
        }
    }
}
