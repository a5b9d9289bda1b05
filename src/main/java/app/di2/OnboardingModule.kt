/*
 * Wires the onboarding screen: the onboarding activity is the lifecycle owner and backs both the
 * MediaPicker and the PermissionRequester that together form the MediaPickerController. The login,
 * logout, upload and wait helpers are built new on each call with no arguments.
 */
package app.di2

import androidx.lifecycle.LifecycleOwner
import app.session.LogoutController
import com.garlelia.android.crew.WaitHelper
import com.garlelia.android.crew.auth.LoginManager
import com.garlelia.android.crew.navigation.OnboardingActivity
import chat.typing.MediaUploader
import media.MediaPicker
import com.garlelia.android.crew.media.MediaPickerController
import permissions.PermissionRequester

class OnboardingModule {

    fun provideLifecycleOwner(activity: OnboardingActivity): LifecycleOwner = activity

    fun provideLoginManager() = LoginManager()

    fun provideSessionHelper(): LogoutController = LogoutController()

    /**
     * Returns a MediaPickerController built from the picker view and the permission requester that
     * the two providers below create.
     */
    fun provideMediaCapture(
        mediaPickerView: MediaPicker,
        permissionsPrompter: PermissionRequester
    ) = MediaPickerController(mediaPickerView, permissionsPrompter)

    fun provideMediaPickerView(activity: OnboardingActivity) = MediaPicker(activity, activity)

    fun provideThreadScheduler() = MediaUploader()

    fun providePermissionsPrompter(activity: OnboardingActivity) = PermissionRequester(activity)

    fun provideDeviceInfo(): WaitHelper = WaitHelper()
}
