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

    private final AvatarPickerModule module;

    public RepositoryFactory(AvatarPickerModule module) {
        this.module = module;
    }

    @Override
    public MediaUploader get() {
        return provide(module);
    }

    public static RepositoryFactory create(AvatarPickerModule module) {
        return new RepositoryFactory(module);
    }
}
