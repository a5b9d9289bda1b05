/*
 * Writes the supplied EditProfileViewModel straight into the editProfileViewModel field of an
 * EditOrganizationProfileActivity, with no null check or other work.
 */
package app.notifsettings;

import com.garlelia.android.crew.ui.profile.EditOrganizationProfileActivity;
import com.garlelia.android.crew.ui.profile.EditProfileViewModel;

public final class EditOrganizationProfileActivityInjector
{
    public static void injectViewModel(EditOrganizationProfileActivity instance,
                                       EditProfileViewModel editProfileViewModel)
    {
        instance.editProfileViewModel = editProfileViewModel;
    }
}
