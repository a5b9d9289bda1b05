/*
 * Holds the avatar being edited and drives the pick, crop and upload flow behind AvatarPickerView.
 * Once setLifecycleOwner supplies an owner, shared live data from the profile screen feeds it user
 * actions, activity results and edit mode. A ProfileEdited action asks the view to open its sheet,
 * and activity results go to the media picker, whose listener downloads or crops the photo and
 * uploads the crop. pictureSource records the unsaved change and, with currentPath, decides what
 * stateLiveData shows. It also decides what publicId and displayPath return.
 */
package com.garlelia.android.crew.profile.avatarpicker

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.Callback
import api.CrewError
import api.fromThrowable
import app.data.OrganizationRepository
import media.MediaDownloader
import media.MediaError
import media.MediaPicker
import com.garlelia.android.crew.media.MediaPickerController
import chat.typing.MediaUploader
import com.garlelia.android.crew.profile.ProfileEditHint
import com.garlelia.android.crew.profile.ProfileEditMode
import app.profile.state.ActivityResult
import com.garlelia.android.crew.profile.avatarpicker.AvatarPickerState
import app.profile.state.BottomSheetEvent
import app.profile.state.PictureSource
import app.profile.state.UserAction
import com.garlelia.android.crew.ui.common.CameraSource
import java.io.File

class AvatarPickerViewModel(
    private val mediaPickerController: MediaPickerController,
    private val mediaUploader: MediaUploader,
    private val mediaDownloader: MediaDownloader,
    private val userActionLiveData: MutableLiveData<UserAction>,
    private val activityResultLiveData: MutableLiveData<ActivityResult>,
    private val editModeLiveData: MutableLiveData<ProfileEditMode>,
    private val repository: OrganizationRepository,
    private val ownerId: String?,
    private val context: Context
) : ViewModel(), LifecycleObserver {
    /**
     * Holds a picked photo URI while it is handled; cleared on cancel or when its download ends.
     */
    private var pendingUri: Uri? = null
    /**
     * Path of the cropped file being uploaded; while non-empty, publishPicture does nothing.
     */
    private var pendingPath: String? = null
    /**
     * Null means no change yet, so currentPath decides what is shown.
     */
    private var pictureSource: PictureSource? = null
    private var currentPath: String? = null
    private val viewModelLiveData = MutableLiveData<AvatarPickerViewModel>()
    private var lifecycleOwner: LifecycleOwner? = null
    val stateLiveData = MutableLiveData<AvatarPickerState>()
    val bottomSheetLiveData = MutableLiveData<BottomSheetEvent>()
    /**
     * Publishes at once, unless an upload is still pending.
     */
    fun setCurrentPath(path: String?) {
        currentPath = path
        publishPicture(path)
    }
    fun setLifecycleOwner(owner: LifecycleOwner?) {
        // Passing the same owner again returns early, so observers are not registered twice on it.
        if (lifecycleOwner == owner) return
        observeOwner(owner, lifecycleOwner)
        lifecycleOwner = owner
    }
    /**
     * Passed to the media picker for each activity result. Only the photo pick, photo taken,
     * processed, cancel and error callbacks act; video, file and multi-photo callbacks are empty.
     */
    private val mediaListener = object : MediaPicker.MediaPickerListener {
        override fun onPickingCanceled() {
            pendingUri = null
            deleteTempFile()
        }

        // A cancelled capture ends the same way as a cancelled pick.
        override fun onCaptureCanceled() {
            onPickingCanceled()
        }

        override fun onMediaPickingFailed(e: MediaError) {
            handleError(e)
        }

        override fun onPhotosPicked(uriData: List<Uri>) {
        }

        override fun onFilePicked(uriData: Uri) {
        }

        override fun onMediaUriReceived(uri: Uri) {
        }

        override fun onMediaProcessingFailed(e: MediaError) {
            handleError(e)
        }

        override fun onVideosPicked(uriData: List<Uri>) {
        }

        override fun onPhotoPicked(uriData: Uri) {
            pendingUri = uriData
            // If the URI's path names an existing local file, that file is cropped in place.
            // Otherwise the URI is first downloaded to a file and the download is cropped. Any
            // exception while checking leaves useEdit false and takes the download route.
            var useTransform = uriData.path
            var useEdit = false
            try {
                useEdit = useTransform != null && useTransform.isNotEmpty() && File(useTransform).exists()
            } catch (ignored: Exception){}
            if (!useEdit) {
                mediaDownloader.download(uriData, object : MediaDownloader.MediaDownloadCallback {
                    override fun onDownloaded(sourceUri: Uri, filePathDownloadedTo: String) {
                        pendingUri = null
                        mediaPickerController.startCropImageFromPath(filePathDownloadedTo)
                    }
                    override fun onDownloadFailed(sourceUri: Uri, e: Exception?) {
                        pendingUri = null
                        handleError(e ?: Exception("Download failed"))
                    }
                })
            }
            else {
                // The !! holds because useEdit can only be true when useTransform is non-null.
                mediaPickerController.startCropImageFromPath(useTransform!!)
            }
        }

        override fun onVideoPicked(uriData: Uri) {
        }

        override fun onVideoTaken(takenMediaPath: String) {
        }

        override fun onPhotoTaken(takenMediaPath: String) {
            // A captured photo already has a file path, so it goes straight to cropping.
            mediaPickerController.startCropImageFromPath(takenMediaPath)
        }

        override fun onMediaProcessed(outputPath: String) {
            // Busy is shown and pendingPath is set before uploading, so publishPicture calls
            // during the upload cannot replace the spinner.
            stateLiveData.value = AvatarPickerState.Busy
            pendingPath = outputPath
            mediaUploader.uploadWithTransformation(outputPath, false, false, null, object : Callback {
                override fun onSubmitted(
                    publicId: String,
                    cloudName: String,
                    resourceType: String?,
                    version: Int?,
                    format: String?,
                    etag: String?,
                    folder: String?,
                    tag: String?,
                    width: Int,
                    height: Int,
                    tags: List<List<Any>>?
                ) {
		            // Success clears pendingPath and records the publicId as an Uploaded source,
		            // which the publicId getter then returns. The view shows the local crop at
		            // outputPath rather than the remote picture.
		            pendingPath = null
                    deleteTempFile()
                    pictureSource = PictureSource.Uploaded(publicId)
                    stateLiveData.value = AvatarPickerState.NewPicture(outputPath)
                }

                override fun onDismissed() {
                }

                override fun onResponse(crewError: CrewError) {
		            // onUploadFailed clears pendingPath through deleteTempFile, which unblocks the
		            // following publishPicture. That call restores what pictureSource or
		            // currentPath showed before.
		            onUploadFailed(crewError)
		            publishPicture(currentPath)
                }
            })
        }
    }
    private fun handleEditMode(profileEditMode: ProfileEditMode) {
        val hint = profileEditMode.editHint
        // Acts only when edit mode is on with a ProfilePicEdit hint. The posted ProfileEdited
        // comes back through handleUserAction as a sheet event.
        if (profileEditMode.editMode && hint is ProfileEditHint.ProfilePicEdit) {
            userActionLiveData.postValue(UserAction.ProfileEdited(hint.avatarProfile))
        }
    }
    private fun deleteTempFile() {
        // File errors are swallowed; pendingPath is cleared in every case.
        pendingPath?.let {
            try {
                File(it).delete()
            } catch (ignored: Exception) {
            }
        }
        pendingPath = null
    }

    fun removePicture() {
        // Publishing null with a Deleted source yields ExistingPicture(null), which the view shows
        // as no picture.
        pictureSource = PictureSource.Deleted
        publishPicture(null)
    }
    /**
     * Non-null only after a successful upload in this session.
     */
    val publicId: String? get() {
        return (pictureSource as? PictureSource.Uploaded)?.publicId
    }
    val displayPath: String? get() {
        // For example, Uploaded("p1") gives "p1", Deleted gives null, and no change gives
        // currentPath.
        return when (val tempPictureSource = pictureSource) {
            is PictureSource.Uploaded -> {
                publicId
            }
            is PictureSource.Deleted -> {
                null
            }
            else -> {
                currentPath
            }
        }
    }

    fun resetPictureSource() {
        // Drops any unsaved change, so displayPath and publishPicture fall back to currentPath.
        pictureSource = null
    }

    private fun isPictureUnset(): Boolean {
        return when (pictureSource) {
            is PictureSource.Uploaded -> true
            is PictureSource.Deleted -> false
            else -> {
                val currentPath = this.currentPath
                if (currentPath == null || currentPath.isNotEmpty()) return true
                else return false
            }
        }
    }

    private fun handleError(e : Exception) {
        // Picker errors get the same cleanup as a failed upload, after conversion to a CrewError.
        onUploadFailed(fromThrowable(e))
    }

    /**
     * A photo is taken or picked as one picture, for capture: the picker then crops it and the
     * result arrives as onMediaProcessed.
     */
    fun launchCameraSource(source: CameraSource) {
        val mediaPicker = mediaPickerController.mediaPicker
        // Each source maps to one picker call. Capture results arrive as activity results and
        // reach mediaListener through handleActivityResult.
        when (source) {
            CameraSource.PHOTO -> mediaPicker.takePhoto(false)
            CameraSource.VIDEO -> mediaPicker.takeVideo()
            CameraSource.GALLERY -> mediaPicker.pickLocalPhotoForCapture()
            CameraSource.FILES -> mediaPicker.pickFile()
        }
    }

    private fun onActivityResultReceived(requestCode: Int, resultCode : Int, data : Intent?)  {
        // The content resolver lets the picker read picked content URIs.
        mediaPickerController.mediaPicker.handleActivityResult(requestCode, resultCode, data, mediaListener, context.contentResolver)
    }

    private fun publishPicture(uri : String?) {
        // Skipped during an upload, so the Busy state set in onMediaProcessed stays until the
        // upload ends.
        if (hasPendingPath()) {
            return
        }
        // The uri argument is used only when nothing has changed. For example, with pictureSource
        // null, " " gives ExistingPicture(null) and "abc" gives ExistingPicture("abc").
        when (val tempPictureSource = pictureSource) {
            is PictureSource.Uploaded -> {
                stateLiveData.value = AvatarPickerState.ExistingPicture(tempPictureSource.publicId)
            }
            is PictureSource.Deleted -> {
                stateLiveData.value = AvatarPickerState.ExistingPicture(null)
            }
            else -> {
                if (uri.isNullOrBlank()) {
                    stateLiveData.value = AvatarPickerState.ExistingPicture(null)
                }
                else {
                    stateLiveData.value = AvatarPickerState.ExistingPicture(uri)
                }
            }
        }
    }

    /**
     * An empty path counts as no pending upload.
     */
    private fun hasPendingPath(): Boolean = !pendingPath.isNullOrEmpty()

    private fun onUploadFailed(error : CrewError) {
	    deleteTempFile()
    }

    private fun observeOwner(newOwner: LifecycleOwner?, oldOwner: LifecycleOwner?) {
        // The three live data observers are tied to the owner's lifecycle, so they stop when that
        // owner is destroyed.
        oldOwner?.lifecycle?.removeObserver(this)
        newOwner?.let { owner ->
            owner.lifecycle.addObserver(this)
            userActionLiveData.observe(owner) { it?.let (::handleUserAction) }
            activityResultLiveData.observe(owner) { handleActivityResult(it) }
            editModeLiveData.observe(owner) { handleEditMode(it) }
        }
    }

    private fun handleUserAction(action : UserAction) {
        when (action) {
            is UserAction.ProfileEdited -> {
                // postValue delivers on the main thread. The isPictureUnset result becomes the
                // event's canDelete, which decides whether the sheet offers delete.
                bottomSheetLiveData.postValue(BottomSheetEvent.ShowBottomSheet(isPictureUnset()))
            }
        }
    }

    private fun handleActivityResult(result : ActivityResult) {
        result.let { activityResult ->
            onActivityResultReceived(activityResult.requestCode, activityResult.resultCode, activityResult.data)
        }
    }
}
