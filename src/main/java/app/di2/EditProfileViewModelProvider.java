/*
 * Turns an EditOrganizationProfileViewModel into an EditProfileViewModel through
 * EditProfileModule.provideEditProfileViewModel. get resolves the organization view model from
 * viewModelProvider on each call, and provide then asks the module for the result.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.garlelia.android.crew.ui.profile.EditOrganizationProfileViewModel;
import com.garlelia.android.crew.ui.profile.EditProfileViewModel;
import javax.inject.Provider;

public final class EditProfileViewModelProvider implements Factory<EditProfileViewModel> {
    public static EditProfileViewModel provide(EditProfileModule instance,
            EditOrganizationProfileViewModel viewModel) {
        // A null view model from the module triggers a NullPointerException in
        // checkNotNullFromProvides.
        EditProfileViewModel editProfileViewModel = Preconditions.checkNotNullFromProvides(instance.provideEditProfileViewModel(viewModel));
        return editProfileViewModel;
    }

    private final EditProfileModule instance;
    private final Provider<EditOrganizationProfileViewModel> viewModelProvider;

    public EditProfileViewModelProvider(EditProfileModule instance, Provider<EditOrganizationProfileViewModel> viewModelProvider) {
        this.instance = instance;
        this.viewModelProvider = viewModelProvider;
    }

    @Override
    public EditProfileViewModel get() {
        // The view model is resolved before the module call, so any failure in viewModelProvider
        // propagates out of get unchanged.
        return provide(instance, viewModelProvider.get());
    }

    public static EditProfileViewModelProvider create(EditProfileModule instance, Provider<EditOrganizationProfileViewModel> viewModelProvider) {
        return new EditProfileViewModelProvider(instance, viewModelProvider);
    }
}
