package app.location;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.garlelia.android.crew.profile.location.LocationPickerFragment;

import app.places.PlaceSearchState;
import places.LocationPickerUserAction;

/**
 * Graph of the location picker, opened from the crew scope with LocationModule's bindings.
 */
public interface LocationComponent {
  void inject(LocationPickerFragment fragment);

  interface Builder {
    /**
     * The fragment's arguments; null when it was created without any.
     */
    Builder arguments(@Nullable Bundle arguments);

    Builder fragment(Fragment fragment);

    Builder lifecycleOwner(LifecycleOwner lifecycleOwner);

    /**
     * The picker's user actions and the search states it shows are shared with the view models
     * through these two live data.
     */
    Builder userActionLiveData(MutableLiveData<LocationPickerUserAction> userActionLiveData);

    Builder viewModelEventLiveData(MutableLiveData<PlaceSearchState> viewModelEventLiveData);

    LocationComponent build();
  }
}
