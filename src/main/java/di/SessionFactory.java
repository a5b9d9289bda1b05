package di;

import mediapicker.MediaDownloader;

import pd.c_2;
import pd.e_2;

/**
 * @see AvatarPickerModule
 */
public final class SessionFactory implements c_2<MediaDownloader> {
    /**
     * Supplies the MediaDownloader from module.provideMediaPickerSettings(), through e_2.d.
     */
    public static MediaDownloader provide(AvatarPickerModule module) {
        return e_2.d(module.provideMediaPickerSettings());
    }
}
