package di;

import com.garlelia.android.crew.ui.common.BaseCrewActivity;

import media.MediaPicker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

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

    private final AvatarPickerModule module;
    private final Provider<BaseCrewActivity> activityProvider;

    public ActivityViewModelFactory(AvatarPickerModule module, Provider<BaseCrewActivity> activityProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
    }

    @Override
    public MediaPicker get() {
        return provide(module, activityProvider.get());
    }

    public static ActivityViewModelFactory create(AvatarPickerModule module, Provider<BaseCrewActivity> activityProvider) {
        return new ActivityViewModelFactory(module, activityProvider);
    }
}
