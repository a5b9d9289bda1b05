package di;

import androidx.fragment.app.Fragment;

import com.garlelia.android.crew.profile.avatarpicker.AvatarPickerViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * @see AvatarPickerModule
 */
public final class AvatarPickerViewModelFactory implements Factory<AvatarPickerViewModel> {
    /**
     * Builds the view model through the module from fragment and factory. The result is passed
     * through Preconditions.checkNotNullFromProvides.
     */
    public static AvatarPickerViewModel provide(AvatarPickerModule module, Fragment fragment,
                                                ViewModelFactory factory) {
        return Preconditions.checkNotNullFromProvides(module.provideAvatarPickerViewModel(fragment, factory));
    }
}
