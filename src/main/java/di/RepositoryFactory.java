package di;

import chat.typing.MediaUploader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * @see AvatarPickerModule
 */
public final class RepositoryFactory implements Factory<MediaUploader> {
    /**
     * Supplies the MediaUploader from module.provideAvatarSource(), through Preconditions.checkNotNullFromProvides.
     */
    public static MediaUploader provide(AvatarPickerModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideAvatarSource());
    }
}
