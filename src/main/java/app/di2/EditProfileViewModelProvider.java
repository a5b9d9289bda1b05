package app.di2;

import com.garlelia.android.crew.ui.profile.EditOrganizationProfileViewModel;
import com.garlelia.android.crew.ui.profile.EditProfileViewModel;

public final class EditProfileViewModelProvider implements pd.c_2<EditProfileViewModel> {
    /**
     * Input and output are both view models; the organization view model is passed straight to
     * provideEditProfileViewModel.
     */
    public static EditProfileViewModel provide(EditProfileModule instance,
            EditOrganizationProfileViewModel viewModel) {
        EditProfileViewModel editProfileViewModel = pd.e_2.d(instance.provideEditProfileViewModel(viewModel));
        return editProfileViewModel;
    }
}
