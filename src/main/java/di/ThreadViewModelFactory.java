package di;

import mediapicker.MediaPicker;
import mediapicker.MediaPickerController;

import permissions.PermissionRequester;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * @see AvatarPickerModule
 *
 */
public final class ThreadViewModelFactory implements Factory<MediaPickerController> {
    /**
     * Supplies the MediaController that module.providePickerPresenter builds from the picker view
     * and permission requester, through Preconditions.checkNotNullFromProvides.
     */
    public static MediaPickerController provide(AvatarPickerModule module,
                                                MediaPicker mediaPickerView,
                                                PermissionRequester permissionsPrompter) {
        return Preconditions.checkNotNullFromProvides(module.providePickerPresenter(mediaPickerView, permissionsPrompter));
    }
}
