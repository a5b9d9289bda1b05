/*
 * Wires the organization profile editing screen: the activity itself serves as lifecycle owner,
 * media picker host and permission requester target, and the organization profile view model is
 * exposed under the general EditProfileViewModel type. The MediaPickerController is assembled from
 * a MediaPicker and a PermissionRequester that are both built from the same activity, and the
 * other helpers are constructed fresh on each call.
 */
package app.di2

import androidx.lifecycle.LifecycleOwner
import chat.typing.MediaUploader
import com.garlelia.android.crew.WaitHelper
import com.garlelia.android.crew.ui.profile.EditOrganizationProfileActivity
import com.garlelia.android.crew.ui.profile.EditOrganizationProfileViewModel
import com.garlelia.android.crew.ui.profile.EditProfileViewModel
import media.MediaDownloader
import media.MediaPicker
import com.garlelia.android.crew.media.MediaPickerController
import permissions.PermissionRequester

class EditProfileModule {

    fun provideEditProfileViewModel(
        organizationProfileViewModel: EditOrganizationProfileViewModel
    ): EditProfileViewModel = organizationProfileViewModel

    fun provideLifecycleOwner(activity: EditOrganizationProfileActivity): LifecycleOwner = activity

    fun provideMediaCapture() = MediaDownloader()

    fun provideMediaPicker(
        mediaPickerView: MediaPicker,
        permissionsPrompter: PermissionRequester
    ) = MediaPickerController(mediaPickerView, permissionsPrompter)

    /**
     * The activity fills both MediaPicker constructor arguments.
     */
    fun provideMediaPickerView(activity: EditOrganizationProfileActivity) = MediaPicker(activity, activity)

    fun provideThreadScheduler() = MediaUploader()

    fun providePermissionsPrompter(activity: EditOrganizationProfileActivity) = PermissionRequester(activity)

    fun provideDeviceInfo(): WaitHelper = WaitHelper()
}
