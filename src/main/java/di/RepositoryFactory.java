package di;

import chat.typing.MediaUploader;

import pd.c_2;
import pd.e_2;

/**
 * @see AvatarPickerModule
 */
public final class RepositoryFactory implements c_2<MediaUploader> {
    /**
     * Supplies the MediaUploader from module.provideAvatarSource(), through e_2.d.
     */
    public static MediaUploader provide(AvatarPickerModule module) {
        return e_2.d(module.provideAvatarSource());
    }
}
