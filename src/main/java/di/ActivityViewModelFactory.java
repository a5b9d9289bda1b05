package di;

import com.garlelia.android.crew.ui.common.BaseCrewActivity;

import mediapicker.MediaPicker;

import pd.c_2;
import pd.e_2;

/**
 * @see AvatarPickerModule
 */
public final class ActivityViewModelFactory implements c_2<MediaPicker> {
    /**
     * Supplies the MediaPicker that module.provideMediaPickerView builds for the activity, through
     * e_2.d.
     */
    public static MediaPicker provide(AvatarPickerModule module,
                                      BaseCrewActivity activity) {
        return e_2.d(module.provideMediaPickerView(activity));
    }
}
