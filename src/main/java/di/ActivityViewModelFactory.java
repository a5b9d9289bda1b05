package di;

import com.garlelia.android.crew.ui.common.BaseCrewActivity;

import mediapicker.MediaPicker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * @see AvatarPickerModule
 */
public final class ActivityViewModelFactory implements Factory<MediaPicker> {
    /**
     * Supplies the MediaPicker that module.provideMediaPickerView builds for the activity, through
     * Preconditions.checkNotNullFromProvides.
     */
    public static MediaPicker provide(AvatarPickerModule module,
                                      BaseCrewActivity activity) {
        return Preconditions.checkNotNullFromProvides(module.provideMediaPickerView(activity));
    }
}
