package di;

import androidx.fragment.app.Fragment;

import com.garlelia.android.crew.profile.avatarpicker.AvatarPickerViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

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

    private final AvatarPickerModule module;
    private final Provider<Fragment> fragmentProvider;
    private final Provider<ViewModelFactory> factoryProvider;

    public AvatarPickerViewModelFactory(AvatarPickerModule module, Provider<Fragment> fragmentProvider, Provider<ViewModelFactory> factoryProvider) {
        this.module = module;
        this.fragmentProvider = fragmentProvider;
        this.factoryProvider = factoryProvider;
    }

    @Override
    public AvatarPickerViewModel get() {
        return provide(module, fragmentProvider.get(), factoryProvider.get());
    }

    public static AvatarPickerViewModelFactory create(AvatarPickerModule module, Provider<Fragment> fragmentProvider, Provider<ViewModelFactory> factoryProvider) {
        return new AvatarPickerViewModelFactory(module, fragmentProvider, factoryProvider);
    }
}
