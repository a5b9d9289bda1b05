package di;

import androidx.fragment.app.Fragment;

import com.garlelia.android.crew.profile.avatarpicker.AvatarPickerViewModel;

import pd.c_2;
import pd.e_2;

/**
 * @see AvatarPickerModule
 */
public final class AvatarPickerViewModelFactory implements c_2<AvatarPickerViewModel> {
    /**
     * Builds the view model through the module from fragment and factory. The result is passed
     * through e_2.d.
     */
    public static AvatarPickerViewModel provide(AvatarPickerModule module, Fragment fragment,
                                                ViewModelFactory factory) {
        return e_2.d(module.provideAvatarPickerViewModel(fragment, factory));
    }
}
