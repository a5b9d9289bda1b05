package di;

import mediapicker.MediaPicker;
import mediapicker.MediaPickerController;

import permissions.PermissionRequester;

import pd.c_2;
import pd.e_2;

/**
 * @see AvatarPickerModule
 *
 */
public final class ThreadViewModelFactory implements c_2<MediaPickerController> {
    /**
     * Supplies the MediaController that module.providePickerPresenter builds from the picker view
     * and permission requester, through e_2.d.
     */
    public static MediaPickerController provide(AvatarPickerModule module,
                                                MediaPicker mediaPickerView,
                                                PermissionRequester permissionsPrompter) {
        return e_2.d(module.providePickerPresenter(mediaPickerView, permissionsPrompter));
    }
}
