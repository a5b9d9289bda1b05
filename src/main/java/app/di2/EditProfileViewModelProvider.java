package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.garlelia.android.crew.ui.profile.EditOrganizationProfileViewModel;
import com.garlelia.android.crew.ui.profile.EditProfileViewModel;

public final class EditProfileViewModelProvider implements Factory<EditProfileViewModel> {
    /**
     * Input and output are both view models; the organization view model is passed straight to
     * provideEditProfileViewModel.
     */
    public static EditProfileViewModel provide(EditProfileModule instance,
            EditOrganizationProfileViewModel viewModel) {
        EditProfileViewModel editProfileViewModel = Preconditions.checkNotNullFromProvides(instance.provideEditProfileViewModel(viewModel));
        return editProfileViewModel;
    }
}
