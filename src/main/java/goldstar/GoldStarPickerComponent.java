package goldstar;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import app.events.UiEvent;

import com.garlelia.android.crew.profile.goldstarpicker.GoldStarPickerFragment;

/**
 * Component to handle dependency injection for the gold star picker.
 */
public interface GoldStarPickerComponent {

  void inject(GoldStarPickerFragment goldStarPickerFragment);

  /**
   * Each setter returns the builder so calls can chain. build() comes last.
   */
  interface Builder {

    GoldStarPickerComponent build();

    Builder fragment(Fragment fragment);

    /**
     * The host activity's extras; GoldStarPickerProvider reads the profile id from them.
     */
    Builder extras(Bundle extras);

    Builder navigationEvents(MutableLiveData<UiEvent> navigationEvents);

    /**
     * The owner the picker's view models observe with.
     */
    Builder activity(LifecycleOwner lifecycleOwner);
  }
}
