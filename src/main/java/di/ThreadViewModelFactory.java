package di;

import media.MediaPicker;
import com.garlelia.android.crew.media.MediaPickerController;

import permissions.PermissionRequester;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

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

    private final AvatarPickerModule module;
    private final Provider<MediaPicker> mediaPickerViewProvider;
    private final Provider<PermissionRequester> permissionsPrompterProvider;

    public ThreadViewModelFactory(AvatarPickerModule module, Provider<MediaPicker> mediaPickerViewProvider, Provider<PermissionRequester> permissionsPrompterProvider) {
        this.module = module;
        this.mediaPickerViewProvider = mediaPickerViewProvider;
        this.permissionsPrompterProvider = permissionsPrompterProvider;
    }

    @Override
    public MediaPickerController get() {
        return provide(module, mediaPickerViewProvider.get(), permissionsPrompterProvider.get());
    }

    public static ThreadViewModelFactory create(AvatarPickerModule module, Provider<MediaPicker> mediaPickerViewProvider, Provider<PermissionRequester> permissionsPrompterProvider) {
        return new ThreadViewModelFactory(module, mediaPickerViewProvider, permissionsPrompterProvider);
    }
}
