/*
 * Factory methods that wire the avatar picker. The view model comes from a ViewModelProvider
 * scoped to the fragment. The media picker view and the permission requester are both built from
 * the crew activity, and the controller combines them. The downloader and the uploader are created
 * with no arguments.
 */
package di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import chat.typing.MediaUploader
import com.garlelia.android.crew.profile.avatarpicker.AvatarPickerViewModel
import com.garlelia.android.crew.ui.common.BaseCrewActivity
import media.MediaDownloader
import media.MediaPicker
import com.garlelia.android.crew.media.MediaPickerController
import permissions.PermissionRequester

class AvatarPickerModule {
  /**
   * A provider scoped to the fragment returns the same instance while the fragment's store lives,
   * so each call sets the lifecycle owner on that instance again.
   */
  fun provideAvatarPickerViewModel(
    fragment: Fragment,
    factory: ViewModelFactory
  ): AvatarPickerViewModel = ViewModelProvider(fragment, factory)[AvatarPickerViewModel::class.java].apply {
    setLifecycleOwner(fragment)
  }

  fun provideMediaPickerSettings(
  ): MediaDownloader = MediaDownloader()

  fun providePickerPresenter(
    mediaPickerView: MediaPicker,
    permissionsPrompter: PermissionRequester
  ): MediaPickerController = MediaPickerController(mediaPickerView, permissionsPrompter)

  fun provideMediaPickerView(
    crewActivity: BaseCrewActivity
  ): MediaPicker = MediaPicker(crewActivity, crewActivity)

  fun provideAvatarSource(
  ): MediaUploader = MediaUploader()

  fun providePermissionsPrompter(
    activity: BaseCrewActivity
  ): PermissionRequester = PermissionRequester(activity)
}
