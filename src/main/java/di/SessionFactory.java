package di;

import media.MediaDownloader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * @see AvatarPickerModule
 */
public final class SessionFactory implements Factory<MediaDownloader> {
    /**
     * Supplies the MediaDownloader from module.provideMediaPickerSettings(), through Preconditions.checkNotNullFromProvides.
     */
    public static MediaDownloader provide(AvatarPickerModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideMediaPickerSettings());
    }

    private final AvatarPickerModule module;

    public SessionFactory(AvatarPickerModule module) {
        this.module = module;
    }

    @Override
    public MediaDownloader get() {
        return provide(module);
    }

    public static SessionFactory create(AvatarPickerModule module) {
        return new SessionFactory(module);
    }
}
