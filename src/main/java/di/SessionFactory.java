package di;

import mediapicker.MediaDownloader;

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
}
