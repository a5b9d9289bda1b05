/*
 * Drives an editable organization profile screen. It binds to one organization by ID and
 * republishes the organization's state, connectivity and a save-enabled flag as ProfileAction
 * events on eventRelay. It also runs rename, logo upload and logo removal through
 * OrganizationRepository. A picture flows through mediaListener: a picked URI is cropped directly
 * if it is an existing local file, or downloaded first, then the cropped output is uploaded by
 * MediaUploader and the returned public ID is set as the logo. mediaUri, tempImagePath and
 * uploadedPublicId hold each stage's input, so the retry and discard methods can replay or drop
 * that stage, and subscriptions are released when the bound lifecycle reaches onDestroy.
 */
package com.garlelia.android.crew.ui.profile

import app.notifsettings.ProfileAction
import android.content.res.Resources
import android.net.Uri
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import api.Callback
import api.CrewError
import api.fromThrowable
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.ui.common.CameraSource
import app.data.OrganizationRepository
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function3
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.kotlin.addTo
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toFlowable
import java.io.File
import logging.Logger
import media.MediaDownloader
import media.MediaError
import media.MediaPicker
import com.garlelia.android.crew.media.MediaPickerController
import app.util3.ConnectivityMonitor
import app.org.Organization
import app.notifications2.toRestHttpResult
import chat.typing.MediaUploader

/**
 * Subclasses supply the entity's display name and the event built from each entity emission;
 * everything else is shared.
 */
abstract class EditProfileViewModel(private val organizationRepository: OrganizationRepository,
                                    private val application: Application,
                                    private val resources: Resources,
                                    private val mediaUploader: MediaUploader,
                                    private val mediaDownloader: MediaDownloader,
                                    val mediaPickerController: MediaPickerController,
                                    private val networkObservable: ConnectivityMonitor,
                                    private val logger: Logger,
                                    private val lifecycleOwner: LifecycleOwner) : DefaultLifecycleObserver {

    /**
     * Starts as Observable.never(), so subscribers before bindEntity see nothing; bindEntity
     * replaces it with the repository stream, and anyone holding the old value is not moved to the
     * new one.
     */
    var entityObservable: Observable<Organization> = Observable.never()
        private set

    /**
     * The single output channel to the UI; a PublishRelay does not replay, so events sent before a
     * subscriber attaches are lost.
     */
    val eventRelay: PublishRelay<ProfileAction> = PublishRelay.create()

    /**
     * Holds the one-shot repository calls, which are cleared only in onDestroy.
     */
    private val disposables = CompositeDisposable()

    /**
     * Holds the subscriptions made by bindSaveButton, which are replaced on each new bind.
     */
    private val bindingDisposables = CompositeDisposable()

    /**
     * Emits the network connection state.
     */
    val connectionObservable: Observable<Boolean> = networkObservable.connected

    /**
     * Profile entity's ID.
     */
    private var entityId = ""

    /**
     * Public ID of the last successful upload, kept so retryUpload can send it to the repository
     * again.
     */
    private var uploadedPublicId: String? = null
    /**
     * Path of the cropped output awaiting upload; deleteTempFile deletes that file and clears this
     * field.
     */
    private var tempImagePath: String? = null
    /**
     * The last picked URI, kept for reprocessMediaUri and cleared on capture cancel, after a
     * successful download, and by discardMediaUri.
     */
    private var mediaUri: Uri? = null

    init {
        // Bind lifecycle to this ViewModel.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    /**
     * Only the photo callbacks do work here; the video, file and multi-pick callbacks are no-ops,
     * and a taken photo goes straight to cropping.
     */
    val mediaListener = object : MediaPicker.MediaPickerListener {
        override fun onMediaPickingFailed(e: MediaError) = reportError(e)

        override fun onMediaProcessingFailed(e: MediaError) = reportError(e)

        override fun onPhotosPicked(uriData: List<Uri>) = Unit

        // Drops the pending URI and temp file before the UI is told the picking state is cleared.
        override fun onCaptureCanceled() {
            mediaUri = null
            deleteTempFile()
            eventRelay.accept(ProfileAction.Cleared())
        }

        override fun onPickingCanceled() = eventRelay.accept(ProfileAction.Cleared())

        override fun onPhotoTaken(takenMediaPath: String) = mediaPickerController.startCropImageFromPath(takenMediaPath)

        override fun onMediaUriReceived(uri: Uri) = Unit

        override fun onVideosPicked(uriData: List<Uri>) = Unit

        override fun onVideoTaken(takenMediaPath: String) = Unit

        override fun onFilePicked(uriData: Uri) = Unit

        override fun onVideoPicked(uriData: Uri) = Unit

        override fun onPhotoPicked(uriData: Uri) {
            // The URI is stored before any download so that reprocessMediaUri can replay this
            // whole call later.
            eventRelay.accept(ProfileAction.Dismissed())
            mediaUri = uriData
            /*
             * A URI pointing to an existing local file is processed directly;
             * any other URI is downloaded first.
             */
            fun processMediaUri(): Boolean {
                // Check whether the URI points to a local file.
                val uriDataPath = uriData.path
                // Example: a file URI whose path names an existing file gives true, while a
                // content URI whose path is not a real file gives false and falls through to the
                // download below.
                val isAttachmentLocalFile = if (uriDataPath.isNullOrEmpty()) {
                    false
                } else try {
                    File(uriDataPath).exists()
                } catch (e: Exception) {
                    // An unreadable path counts as not local.
                    false
                }

                // The explicit null check lets uriDataPath be passed on as a non-null String.
                if (isAttachmentLocalFile && uriDataPath != null) {
                    // We have a valid file, process it!
                    mediaPickerController.startCropImageFromPath(uriDataPath)
                    return true
                }
                return false
            }

            if (!processMediaUri()) {

                val callback = object : MediaDownloader.MediaDownloadCallback {
                    override fun onDownloaded(sourceUri: Uri, filePathDownloadedTo: String) {
                        // A successful download clears mediaUri, so reprocessMediaUri will not
                        // fetch the same URI twice.
                        eventRelay.accept(ProfileAction.SetEnabled(true))
                        // Clear the media before passing back paths
                        mediaUri = null
                        mediaPickerController.startCropImageFromPath(filePathDownloadedTo)
                    }

                    // mediaUri stays set after a failure, so reprocessMediaUri can retry the
                    // download.
                    override fun onDownloadFailed(sourceUri: Uri, e: Exception?) {
                        eventRelay.accept(ProfileAction.SetEnabled(false))
                    }
                }
                mediaDownloader.download(uriData, callback)
            }
        }

        // Takes a temp path from the media picker, uploads it and updates the profile picture.
        override fun onMediaProcessed(outputPath: String) {
            // The path is stored before the upload so reprocessTempImage can submit it again if
            // the upload reports an error.
            tempImagePath = outputPath
            eventRelay.accept(ProfileAction.FilePicked(outputPath))
            mediaUploader.uploadWithTransformation(outputPath,
                    false,
                    false,
                    null,
                    object : Callback {
                        // The public ID is saved before the repository call so that retryUpload
                        // can repeat just the logo update without uploading again.
                        override fun onSubmitted(publicId: String, cloudName: String, url: String?, pages: Int?, duration: String?, format: String?, phash: String?, type: String?, width: Int, height: Int, colors: List<List<Any>>?) {
                            deleteTempFile()
                            uploadedPublicId = publicId
                            uploadPicture(publicId)
                        }

                        override fun onDismissed() = Unit

                        // A failure leaves tempImagePath set, so the same cropped file can be
                        // uploaded again.
                        override fun onResponse(crewError: CrewError) =
                                eventRelay.accept(ProfileAction.FileFailed(outputPath, crewError))
                    })
        }
    }

    /**
     * Converts any exception to a CrewError with fromThrowable before reporting it.
     */
    private fun reportError(e: Exception) = reportError(fromThrowable(e))

    /**
     * Every reported error also removes the pending temp file.
     */
    private fun reportError(crewError: CrewError) {
        eventRelay.accept(ProfileAction.CrewErrorReceived(crewError))
        deleteTempFile()
    }

    /**
     * Refreshed is emitted before the request, and the mapped result is paired with the public ID
     * in UserRepoEventReceived.
     */
    private fun uploadPicture(publicId: String) {
        eventRelay.accept(ProfileAction.Refreshed())
        organizationRepository.setOrganizationLogo(entityId, publicId)
                .map { it.toRestHttpResult() }
                .subscribe { eventRelay.accept(ProfileAction.UserRepoEventReceived(it, publicId)) }
                .addTo(disposables)
    }

    /**
     * Once tempImagePath is null this does nothing; the field is cleared whether or not the file
     * was removed.
     */
    private fun deleteTempFile() {
        tempImagePath?.let {
            try {
                File(it).delete()
            } catch (e: Exception) {
                // A failed deletion is only logged.
                logger.debug("file delete failed: mTempImagePath= $it")
            }
        }
        tempImagePath = null
    }

    fun launchCamera(source: CameraSource) {
        // A photo is taken or picked as one picture, for capture: the picker then crops it and the
        // result arrives as onMediaProcessed.
        val mediaPicker = mediaPickerController.mediaPicker
        when (source) {
            CameraSource.PHOTO -> mediaPicker.takePhoto(false)
            CameraSource.VIDEO -> mediaPicker.takeVideo()
            CameraSource.GALLERY -> mediaPicker.pickLocalPhotoForCapture()
            CameraSource.FILES -> mediaPicker.pickFile()
        }
    }

    /**
     * Forgets the uploaded ID, so retryUpload does nothing until a new upload succeeds.
     */
    fun discardUpload() {
        uploadedPublicId = null
        deleteTempFile()
    }

    /**
     * Does nothing when no upload has succeeded or after discardUpload.
     */
    fun retryUpload() {
        uploadedPublicId?.let { uploadPicture(it) }
    }

    /**
     * Replays onPhotoPicked, including the local-file check and any download.
     */
    fun reprocessMediaUri() {
        // Does nothing when no URI is pending.
        mediaUri?.let { mediaListener.onPhotoPicked(it) }
    }

    fun discardMediaUri() {
        mediaUri = null
        deleteTempFile()
    }

    fun discardTempFile() {
        deleteTempFile()
    }

    /**
     * Replays onMediaProcessed, which sends FilePicked again and re-uploads the stored path; does
     * nothing without a temp file.
     */
    fun reprocessTempImage() {
        tempImagePath?.let { mediaListener.onMediaProcessed(it) }
    }

    /**
     * Update profile name.
     */
    fun updateName(newName: String) {

        // Acts on the entityId from the last bindEntity call, and the result arrives as UserSaved.
        organizationRepository.renameOrganization(entityId, newName)
                .map { it.toRestHttpResult() }
                .subscribe { eventRelay.accept(ProfileAction.UserSaved(it)) }
                .addTo(disposables)
    }

    /**
     * Binds to the profile entity with the given ID.
     */
    fun bindEntity(entityId: String, nameFieldObservable: Observable<CharSequence>) {
        // Binding the same ID again keeps the existing subscriptions, even if a different
        // nameFieldObservable is passed.
        if (this.entityId == entityId) {
            return  // Already bound to this entity.
        }

        // The ID is set before the stream is built, so the stream and later repository calls use
        // the same entity.
        this.entityId = entityId

        // Observe the entity.
        entityObservable = organizationRepository
                .getOrganization(entityId)
                .filterNonNull()
                .toFlowable()
                .toObservable()
        bindSaveButton(nameFieldObservable)
    }

    /**
     * clear() disposes the held subscriptions but leaves both containers usable.
     */
    override fun onDestroy(lifecycleOwner: LifecycleOwner) {
        disposables.clear()
        bindingDisposables.clear()

        // Clean up lifecycle binding.
        lifecycleOwner.lifecycle.removeObserver(this)
    }

    /**
     * Each entity emission becomes a subclass-built event, each connectivity change becomes
     * SetLoading, and the save flag becomes SetVisible.
     */
    private fun bindSaveButton(nameFieldObservable: Observable<CharSequence>) {
        val entityDisposable = entityObservable.subscribe { eventRelay.accept(toEntityEvent(it)) }

        val connectionDisposable = networkObservable.connected.subscribe { eventRelay.accept(ProfileAction.SetLoading(it)) }

        // startWithItem(false) keeps the button hidden until all three sources have emitted, and
        // distinctUntilChanged drops repeated values.
        val saveButtonDisposable = Observable.combineLatest(entityObservable,
                connectionObservable,
                nameFieldObservable,
                Function3 { userObject: Organization,
                      connectedToNetwork: Boolean,
                      newName: CharSequence ->
                    // Enable saving only for a new, non-empty name while connected.
                    logger.debug("$userObject $connectedToNetwork $newName")
                    // Example: with a field of "Crew" and an entity name of "Crew", the result is
                    // false; "Crew2" while connected gives true; any name while offline gives
                    // false.
                    val newNameStr = newName.toString()
                    newNameStr != "" && newNameStr != getEntityName(userObject) && connectedToNetwork
                })
                .subscribeOn(Schedulers.computation())
                .startWithItem(false)
                .distinctUntilChanged()
                .subscribe {
                    eventRelay.accept(ProfileAction.SetVisible(it))
                }

        // All three subscriptions are held in bindingDisposables, replaced on the next bind and
        // released in onDestroy.
        bindingDisposables.clear()
        bindingDisposables.addAll(entityDisposable, connectionDisposable, saveButtonDisposable)
    }

    /**
     * Passing null as the logo removes it, and the result arrives as PictureDeleted.
     */
    fun deletePicture() {
        organizationRepository.setOrganizationLogo(entityId, null)
                .map { it.toRestHttpResult() }
                .subscribe { eventRelay.accept(ProfileAction.PictureDeleted(it)) }
                .addTo(disposables)
    }

    /**
     * Return the entity's name.
     */
    abstract fun getEntityName(entity: Organization): String

    /**
     * Returns the event to push to the UI relay for the current entity state.
     */
    abstract fun toEntityEvent(entity: Organization): ProfileAction
}
